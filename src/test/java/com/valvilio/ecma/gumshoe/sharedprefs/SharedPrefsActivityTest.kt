package com.valvilio.ecma.gumshoe.sharedprefs

import android.app.Application
import android.content.Context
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
class SharedPrefsActivityTest {

    private fun RecyclerView.rows(): List<RecyclerView.ViewHolder> {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!! }
    }

    @Test
    fun listsTheFiles_thenTheEntriesOfOne_thenOneEntry() {
        ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("gumshoe_test", Context.MODE_PRIVATE).edit()
            .putString("user_name", "hanako").putInt("launch_count", 3).commit()
        val activity = Robolectric.buildActivity(SharedPrefsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val files = activity.findViewById<RecyclerView>(R.id.recycler_view).rows()
        val file = files.single { it.itemView.findViewById<TextView>(R.id.shared_prefs).text.toString() == "gumshoe_test.xml" }
        file.itemView.findViewById<TextView>(R.id.shared_prefs).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The entries come sorted by key, every value as text; the title is the file's name.
        assertEquals("gumshoe_test", activity.supportActionBar!!.title)
        val entries = activity.findViewById<RecyclerView>(R.id.recycler_view).rows()
        assertEquals(listOf("launch_count" to "3", "user_name" to "hanako"), entries.map {
            it.itemView.findViewById<TextView>(R.id.shared_prefs_key).text.toString() to
                it.itemView.findViewById<TextView>(R.id.shared_prefs_value).text.toString()
        })

        entries[1].itemView.findViewById<TextView>(R.id.shared_prefs_value).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("user_name", activity.supportActionBar!!.title)
        assertEquals("hanako", activity.findViewById<TextView>(R.id.shared_prefs_value).text.toString())
    }
}
