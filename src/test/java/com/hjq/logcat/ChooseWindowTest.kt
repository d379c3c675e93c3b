package com.hjq.logcat

import android.app.Activity
import android.widget.ListView
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The logcat choose window floats over its activity, reports the tapped row and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseWindowTest {

    @Test
    fun reportsSelectionAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var selected = -1
        val window = ChooseWindow(activity)
            .setItemTexts("Verbose", "Debug", "Info")
            .setOnListener { selected = it }
        window.show()
        assertTrue(window.isShowing)

        val list = window.findViewById<ListView>(R.id.lv_choose_list)
        assertEquals(3, list.adapter.count)
        shadowOf(list).performItemClick(1)
        assertEquals(1, selected)
        assertFalse(window.isShowing)
    }
}
