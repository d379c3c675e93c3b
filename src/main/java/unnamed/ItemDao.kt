/*
 * Exposes recorded throwables as observable LiveData, plus a suspending clear of all records.
 */
package unnamed

import androidx.lifecycle.LiveData

internal interface ItemDao {

    fun getAllItems(): LiveData<List<RecordedThrowableTuple>>

    fun getItemById(id: Long): LiveData<RecordedThrowable>

    suspend fun clearAll()

}
