/*
 * Exposes transaction and recorded-throwable lists from the repositories, with the transaction
 * list following a mutable search query, plus coroutine helpers that clear stored data.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    /**
     * Starts as an empty string, so transactions first emits the full list.
     */
    private val searchQuery = MutableLiveData("")
    val transactions: LiveData<List<TransactionTuple>> = Transformations.switchMap(searchQuery) { query ->
        RepositoryProvider.transactionRepository.run {
            // Blank is checked first because isDigitsOnly also accepts an empty string; e.g. "404"
            // goes in the first argument slot and "api" in the second.
            if (query.isNullOrBlank()) {
                allTransactions
            } else if (TextUtils.isDigitsOnly(query)) {
                searchTransactions(query, "")
            } else {
                searchTransactions("", query)
            }
        }
    }
    public val statistics:LiveData<List<RecordedThrowableTuple>> =
        RepositoryProvider.throwableRepository.allItems

    fun clearHistory() {
        viewModelScope.launch {
            RepositoryProvider.throwableRepository.clearAll()
        }
    }

    fun clearAll() {
        viewModelScope.launch {
            RepositoryProvider.transactionRepository.deleteAll()
        }
        // Runs immediately, while the deletion launched above may still be pending.
        TransactionBuffer.clearBuffer()
    }

    suspend fun loadTransactions(): List<HttpTransaction> {
        return RepositoryProvider.transactionRepository.getAll()
    }

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery.value = searchQuery
    }
}
