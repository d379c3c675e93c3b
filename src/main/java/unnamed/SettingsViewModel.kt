/*
 * Holds a mutable nullable title and an enabled flag that defaults to false.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SettingsViewModel : BaseViewModel() {
    var title: String? = null
    var isEnabled  = false
}
