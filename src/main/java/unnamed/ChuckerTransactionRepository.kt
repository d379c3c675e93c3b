/*
 * Serves recorded throwables from the Chucker Room database through the ItemDao interface,
 * forwarding each call to the throwable DAO.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

internal class ChuckerTransactionRepository(val db: ChuckerDatabase) :
    ItemDao {

    override fun getAllItems(): LiveData<List<RecordedThrowableTuple>> {
        return db.throwableDao().getTuples()
    }

    override fun getItemById(id: Long): LiveData<RecordedThrowable?> {
        // distinctUntilChanged stops observers from being notified again when the row emits an
        // equal value.
        return db.throwableDao().getById(id).distinctUntilChanged()
    }

    override suspend fun clearAll() {
        db.throwableDao().deleteAll()
    }
}
