package com.valvilio.room

import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.guidance.GuidanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The program starts as Android starts it: the manifest's Application, the launcher, which checks the session (no
 * sign-in server here, so it ends signed out), then the main navigation with its tabs (MainNaviTabsTest switches them);
 * on the first start the main navigation hands over to the guidance.
 */
@RunWith(AppTestRunner::class)
class StartTest {
    @Test
    fun theLauncherLeadsToTheMainNavigationAndItsTabs() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is RoomApp)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = awaitNextScreen(launch)
        assertNotNull("the launcher opens the next screen", next)
        assertEquals(MainNaviActivity::class.java.name, next!!.component!!.className)
        assertTrue(launch.isFinishing)
        assertTrue("the first start is marked", next.hasExtra("first_launch"))

        val first = Robolectric.buildActivity(MainNaviActivity::class.java, next).setup().get()
        assertEquals(GuidanceActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        val again = awaitNextScreen(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())!!
        assertFalse("only the first start shows the guidance", again.hasExtra("first_launch"))
        val main = Robolectric.buildActivity(MainNaviActivity::class.java, again).setup().get()
        assertNotNull(main.findViewById<BottomNavigationView>(R.id.bottom_navigation))
        assertFalse(main.isFinishing)
    }
}
