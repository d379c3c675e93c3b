package com.valvilio.room.common.navigation

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.home.HomeFragment
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.notification.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The main navigation's bottom tabs: each tab shows its own screen with its content; my room asks a
 * signed-out user to log in and keeps the tab that was showing.
 */
@RunWith(AppTestRunner::class)
class MainNaviTabsTest {

    @Test
    fun eachTabShowsItsScreen() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.getCurrentFragment() is HomeFragment)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        fun select(tab: Int): Fragment? {
            tabs.selectedItemId = tab
            ShadowLooper.idleMainLooper()
            return activity.getCurrentFragment()
        }

        val discover = select(R.id.fragment_discover)
        assertTrue(discover is DiscoverFragment)
        assertNotNull(discover!!.view)
        val notifications = select(R.id.fragment_notification)
        assertTrue(notifications is NotificationsFragment)
        assertNotNull(notifications!!.view)

        // Signed out: my room opens the login and the notifications stay.
        assertTrue(select(R.id.fragment_myroom) is NotificationsFragment)
        assertEquals(LoginActivity::class.java.name,
                shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.fragment_notification, tabs.selectedItemId)

        val home = select(R.id.fragment_home)
        assertTrue(home is HomeFragment)
        assertNotNull(home!!.view)
    }
}
