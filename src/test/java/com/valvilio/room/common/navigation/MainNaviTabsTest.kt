package com.valvilio.room.common.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.top.DiscoverTopFragment
import com.valvilio.room.home.HomeFragment
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.notification.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import jp.co.valvilio.sdtd.user.LoginManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DiscoverTopRepository2

/**
 * The main navigation's bottom tabs: each tab shows its own screen with its content; my room asks a
 * signed-out user to log in and keeps the tab that was showing.
 */
@RunWith(AppTestRunner::class)
class MainNaviTabsTest {

    @Before
    fun freshLoginManager() {
        // Each test's app builds its graph anew, but the login SDK keeps the instance an earlier test built.
        LoginManager.instance = Class.forName("jp.co.valvilio.sdtd.user.LoginManagerNotInitalized")
                .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as LoginManager
    }

    @Test
    fun eachTabShowsItsScreen() {
        val controller = Robolectric.buildActivity(MainNaviActivity::class.java)
        // The graph does not bind DiscoverTopFragment's repository yet (see the report): handed in here.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    if (f is DiscoverTopFragment) f.discoverTopRepository = DiscoverTopRepository2()
                }
            }, true)
        val activity = controller.setup().get()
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
