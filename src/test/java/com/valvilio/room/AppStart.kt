package com.valvilio.room

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.common.LaunchActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`-Dtest=AppStart`; not one of the tests): starts the stand-in servers (stubs/server),
 * then the app under Robolectric as Android does, the manifest's Application, then the launcher activity and the
 * screen it opens, prints the stand-ins' port, which activity and tab show (on the first start the main navigation
 * hands over to the guidance) and saves the screen to app/target/start.png.
 */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("Stand-ins: port " + standIns.port)
        println("Application: " + org.robolectric.RuntimeEnvironment.getApplication().javaClass.name)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        println("Activity: " + launch.javaClass.name)
        val next = awaitNextScreen(launch)
        val intent = next ?: return println("The launcher opened no screen")
        var screen = open(intent)
        // A screen that hands over at once (the main navigation to the guidance on the first start) is followed.
        while (screen.isFinishing) screen = open(shadowOf(screen).nextStartedActivity ?: break)
        screen.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.let {
            println("Tab: " + screen.resources.getResourceEntryName(it.selectedItemId))
        }
        val root = screen.window.decorView
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}

private fun open(intent: Intent): android.app.Activity {
    val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
    val screen = Robolectric.buildActivity(activityClass, intent).setup().visible().get()
    shadowOf(Looper.getMainLooper()).idle()
    println("Activity: " + screen.javaClass.name)
    return screen
}

/**
 * The screen the launcher opens once its session check ends, or null if it opens none within two minutes; the
 * check's retries and time-outs run on the main looper's clock.
 */
fun awaitNextScreen(launch: android.app.Activity): Intent? {
    for (second in 0 until 120) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(launch).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}
