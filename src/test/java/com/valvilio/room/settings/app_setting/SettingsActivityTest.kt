package com.valvilio.room.settings.app_setting

import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class SettingsActivityTest {

    @Test
    fun opensWithTheListOfSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        // Section titles and items are bound rows of the list.
        val list = activity.binding.recyclerView
        assertTrue(list.adapter!!.itemCount > 0)
        assertTrue(list.childCount > 0)
    }
}
