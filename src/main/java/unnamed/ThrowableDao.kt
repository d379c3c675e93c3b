/*
 * Room DAO for throwables: newest-first summaries and single rows arrive as LiveData; deleteAll
 * suspends.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface ThrowableDao {

    @Query("SELECT id,tag,date,clazz,message FROM throwables ORDER BY date DESC")
    fun loadThrowableSummaries(): LiveData<List<Cm1>>

    @Query("SELECT * FROM throwables WHERE id = :id")
    fun findThrowableById(id: Long): LiveData<xm1?>

    @Query("DELETE FROM throwables")
    suspend fun deleteAll()

}
