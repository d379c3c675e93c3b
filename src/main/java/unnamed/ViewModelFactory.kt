/*
 * Gives ViewModelProvider the lambda's ViewModel cast to the requested type, falling back to
 * modelClass.newInstance() when the cast yields null.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<T : ViewModel>(private val listener: () -> T) : ViewModelProvider.NewInstanceFactory() {
    override fun <T1 : ViewModel> create(modelClass: Class<T1>): T1 {
        return listener.invoke().run { this as? T1 } ?: modelClass.newInstance()
    }
}
