package com.valvilio.room

import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The program starts as Android starts it: the manifest's Application, the launcher, which checks the session (no
 * sign-in server here, so it ends signed out), then the main navigation with its tabs (MainNaviTabsTest switches them).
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

        val main = Robolectric.buildActivity(MainNaviActivity::class.java, next).setup().get()
        assertNotNull(main.findViewById<BottomNavigationView>(R.id.bottom_navigation))
    }
}
