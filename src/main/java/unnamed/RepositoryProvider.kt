/*
 * Single shared holder that builds both repositories from one Chucker database. initialize must
 * run before either getter, and each getter otherwise throws IllegalStateException.
 */
package unnamed

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

object RepositoryProvider {

    private var transactionRepository: TransactionRepository? = null
    private var throwableRepository: ItemDao? = null

    fun initialize(applicationContext: Context) {
        // Returns early only when both are set, so repeated calls keep the existing instances.
        if (transactionRepository != null && throwableRepository != null) {
            return
        }

        // Both repositories are built on this same database instance.
        val chuckerDb = ChuckerDatabase.create(
            applicationContext
        )
        transactionRepository = TransactionRepositoryImpl(chuckerDb)
        throwableRepository = ChuckerTransactionRepository(chuckerDb)
    }

    fun getThrowableRepository(): ItemDao {
        return throwableRepository
            ?: throw IllegalStateException("You can't access the throwable repository if you don't initialize it!")
    }

    fun getTransactionRepository(): TransactionRepository {
        return transactionRepository
            ?: throw IllegalStateException("You can't access the transaction repository if you don't initialize it!")
    }
}
