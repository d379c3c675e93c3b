package com.valvilio.room

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        var next: Intent? = null
        // The session check's retries and time-outs run on the main looper's clock.
        for (second in 0 until 120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next = shadowOf(launch).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        assertNotNull("the launcher opens the next screen", next)
        assertEquals(MainNaviActivity::class.java.name, next!!.component!!.className)
        assertTrue(launch.isFinishing)

        val main = Robolectric.buildActivity(MainNaviActivity::class.java, next).setup().get()
        assertNotNull(main.findViewById<BottomNavigationView>(R.id.bottom_navigation))
    }
}
