/*
 * Exposes, as LiveData, the stored throwable record whose id is given at construction.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class ErrorDetailViewModel(throwableId: Long) : ViewModel() {

    val result: LiveData<ThrowableEntity> = ThrowableStore.getInstance().observeThrowable(throwableId)

}
