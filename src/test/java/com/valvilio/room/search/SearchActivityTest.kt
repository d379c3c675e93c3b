package com.valvilio.room.search

import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class SearchActivityTest {

    @Test
    fun opensWithItsSearchTabs() {
        val intent = SearchActivity.createIntent(ApplicationProvider.getApplicationContext(), "discover")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // The tabs come from the included tab layout, bound through the app's mapper.
        assertNotNull(activity.findViewById<TabLayout>(R.id.tl_tabs))
    }
}
