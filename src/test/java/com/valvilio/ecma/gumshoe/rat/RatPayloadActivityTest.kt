package com.valvilio.ecma.gumshoe.rat

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatPayloadActivityTest {

    private fun RecyclerView.rows(): List<RecyclerView.ViewHolder> {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!! }
    }

    @Test
    fun listsTheQueuedRatEvents_andOpensTheFieldsOfOne() {
        // The analytics SDK's queue, as SqlEventDatabase writes it.
        val context = ApplicationProvider.getApplicationContext<Application>()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("database_analytics").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE rakuten_analytics (_id INTEGER PRIMARY KEY, parameters VARCHAR)")
            it.execSQL("INSERT INTO rakuten_analytics (parameters) VALUES (?)",
                arrayOf("""{"etype":"pv","pgn":"home","ref":"launch","cp":{"tab":1}}"""))
        }
        val activity = Robolectric.buildActivity(RatPayloadActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val payload = activity.findViewById<RecyclerView>(R.id.recycler_view).rows().single()
        assertEquals("etype: pv", payload.itemView.findViewById<TextView>(R.id.rat_payload_etype).text.toString())
        assertEquals("pgn: home", payload.itemView.findViewById<TextView>(R.id.rat_payload_pgn).text.toString())

        payload.itemView.findViewById<TextView>(R.id.rat_payload_ref).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("etype: pv", activity.supportActionBar!!.title)
        // Each field a row: strings bare, objects as JSON.
        val fields = activity.findViewById<RecyclerView>(R.id.recycler_view).rows().map {
            it.itemView.findViewById<TextView>(R.id.rat_event_key).text.toString() to
                it.itemView.findViewById<TextView>(R.id.rat_event_value).text.toString()
        }
        assertEquals(listOf("etype" to "pv", "pgn" to "home", "ref" to "launch", "cp" to """{"tab":1}"""), fields)
    }
}
