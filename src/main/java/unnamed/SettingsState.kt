/*
 * Holds a bindable settings list and a title; assigning a new settings list notifies binding
 * observers, while title changes notify nothing.
 */
package unnamed

import androidx.databinding.Bindable

class SettingsState : BaseViewModel() {
    @get:Bindable
    var settings: List<Setting> = ArrayList()
        set(value) {
            field = value
            notifyPropertyChanged(47)
        }
    var title: String? = null
}
