package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatEventRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun openQueue() =
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("database_analytics").apply { parentFile!!.mkdirs() }, null)

    @Test
    fun fetchJsonEvents_readsTheSdkQueueInOrder_andNothingBeforeItsFirstEvent() {
        // No database file, then a database without the SDK's table: no events, no error.
        assertEquals(emptyList<Any>(), RatEventRepository(context).fetchJsonEvents())
        openQueue().close()
        assertEquals(emptyList<Any>(), RatEventRepository(context).fetchJsonEvents())

        openQueue().use {
            it.execSQL("CREATE TABLE rakuten_analytics (_id INTEGER PRIMARY KEY, parameters VARCHAR)")
            it.execSQL("INSERT INTO rakuten_analytics (parameters) VALUES (?)", arrayOf("""{"etype":"pv","pgn":"home"}"""))
            it.execSQL("INSERT INTO rakuten_analytics (parameters) VALUES (?)", arrayOf("""{"etype":"click"}"""))
        }
        val events = RatEventRepository(context).fetchJsonEvents()
        assertEquals(listOf("pv", "click"), events.map { it.get("etype").asString })
        // The event screen is built without a context and reads no queue.
        assertEquals(emptyList<Any>(), RatEventRepository().fetchJsonEvents())
    }

    @Test
    fun parseRatEvents_givesOneFieldARow_stringsBareAndTheRestAsJson() {
        val fields = RatEventRepository().parseRatEvents("""{"etype":"pv","acc":1,"cp":{"tab":"home"}}""")
        assertEquals(listOf("etype" to "pv", "acc" to "1", "cp" to """{"tab":"home"}"""), fields.map { it.key to it.value })
    }
}
