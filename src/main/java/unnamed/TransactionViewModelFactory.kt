/*
 * Builds TransactionViewModel instances bound to one fixed transaction id.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TransactionViewModelFactory(private val transactionId: Long = 0L) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass == TransactionViewModel::class.java) {
            // The cast holds because modelClass was just checked, and any other class throws.
            return TransactionViewModel(transactionId) as T
        } else
            throw IllegalArgumentException("Cannot create $modelClass")

    }
}
