package com.valvilio.room

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The host's part of a run against the stand-ins (../shared/STANDINS.md): what Android does with the activities and
 * services the app starts, which Robolectric only records. [start] opens a screen; [runUntil] runs the main looper
 * and meanwhile opens each activity the app (or a PendingIntent) started on top of the last one (a singleTop
 * activity or a SINGLE_TOP/CLEAR_TOP intent goes to the instance already there), starts each service the app
 * started, shows web pages in the [Browser], takes finished activities off the stack and hands their result to the
 * activity that asked for it.
 */
object Device {
    /** An open activity, with who asked for it (the caller and, for a result, its request code and target). */
    private class Entry(
        val controller: ActivityController<out Activity>, val intent: Intent, val caller: Entry?, val request: Request?,
    ) {
        val activity: Activity get() = controller.get()
        var resumed = false
        var stopped = false
    }

    private val entries = mutableListOf<Entry>()
    private var appOfStack: android.app.Application? = null
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** This test's stack: each test is a new process of the app, so the last test's activities are gone. */
    private val stack: MutableList<Entry>
        get() {
            if (appOfStack !== app) {
                entries.clear()
                appOfStack = app
                DeviceKeyStore.install()
                Browser.install()
            }
            return entries
        }

    /** The activity on top. */
    val top: Activity? get() = stack.lastOrNull()?.activity

    /** The open activities, the top last. */
    val activities: List<Activity> get() = stack.map { it.activity }

    /** Opens [intent]'s activity on top, as the launcher or a notification would; returns it. */
    fun start(intent: Intent): Activity {
        return open(intent, null, null).activity.also { settle() }
    }

    /** Runs the app (its main looper, and what it starts) until [done] holds, for at most [seconds]. */
    fun runUntil(seconds: Int = 60, done: () -> Boolean) {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            settle()
            if (done()) return
            if (System.currentTimeMillis() > until) {
                throw AssertionError("not done within $seconds s; screens: ${activities.map { it.javaClass.simpleName }}")
            }
            Thread.sleep(50)
        }
    }

    /** The user leaves the app (home) and comes back to it from the recent screens: the screen on top stops and starts again. */
    fun leaveAndReturn() {
        val entry = stack.last()
        if (entry.resumed) entry.controller.pause().also { entry.resumed = false }
        entry.controller.stop().also { entry.stopped = true }
        bringToFront(entry)
        settle()
    }

    /** The user presses back on the screen on top. */
    fun back() {
        top!!.onBackPressedDispatcherOrActivity()
        settle()
    }

    @Suppress("DEPRECATION")
    private fun Activity.onBackPressedDispatcherOrActivity() =
        (this as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: onBackPressed()

    /** Handles what the app started until nothing more comes at once. */
    fun settle() {
        do shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) while (step())
    }

    /**
     * One thing the system does for the app: a started service or activity started, else a finished activity closed
     * (an activity that starts another and finishes is below the new one by then).
     */
    private fun step(): Boolean {
        val system = shadowOf(app)
        system.nextStartedService?.let { startService(it); return true }
        system.nextStartedActivity?.let { intent ->
            if (Browser.opens(intent)) browse(intent) else launch(intent, stack.lastOrNull(), request(intent))
            return true
        }
        stack.lastOrNull { it.activity.isFinishing }?.let { close(it); return true }
        return false
    }

    /**
     * The browser, another app, comes over the screen that opened the page. The page it is sent back from opens the
     * app's activity in a new task; from a page that sends nobody back the user goes back to that screen.
     */
    private fun browse(intent: Intent) {
        val below = stack.lastOrNull()
        if (below != null) {
            if (below.resumed) below.controller.pause().also { below.resumed = false }
            if (!below.stopped) below.controller.stop().also { below.stopped = true }
        }
        val back = Browser.open(intent)
        if (back != null) app.startActivity(back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) else below?.let { bringToFront(it) }
    }

    /** A start for a result: its request code and target (null for the activity itself). */
    private class Request(val code: Int, val target: String?)

    /**
     * The request an intent was started with, read when it starts: Robolectric keeps one a distinct intent, so a
     * later start of the same activity would hide it.
     */
    private fun request(intent: Intent): Request? = runCatching {
        val instrumentation = shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
        val found = ShadowInstrumentation::class.java.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(instrumentation, intent)!!
        fun field(name: String) = found.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(found)
        Request(field("requestCode") as Int, field("target") as String?)
    }.getOrNull()?.takeIf { it.code >= 0 }

    private fun launch(intent: Intent, caller: Entry?, request: Request?) {
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
            ?: return println("Device: no activity for $intent")
        val resolved = Intent(intent).setComponent(component)
        if (component.packageName == "android") {
            // A screen of the system (e.g. its account chooser, with no account on the device): the user leaves it.
            println("Device: left the system's ${component.shortClassName}")
            if (request != null && caller != null) {
                shadowOf(caller.activity).internalCallDispatchActivityResult(request.target, request.code, Activity.RESULT_CANCELED, null)
            }
            return
        }
        val existing = stack.lastOrNull { it.activity.javaClass.name == component.className && !it.activity.isFinishing }
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            app.packageManager.getActivityInfo(component, 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE
        if (existing != null && clearTop) stack.filter { stack.indexOf(it) > stack.indexOf(existing) }.reversed().forEach {
            it.activity.finish()
            close(it, resumeBelow = false)
        }
        // A finishing activity is on its way out: the one below it is the top (a sign-in's answer may come before it closes).
        if (existing != null && existing === stack.lastOrNull { !it.activity.isFinishing } && singleTop) {
            println("Device: new intent to ${existing.activity.javaClass.simpleName}")
            if (existing.resumed) existing.controller.pause()
            existing.controller.newIntent(resolved)
            bringToFront(existing)
            return
        }
        if (existing != null && clearTop) existing.activity.finish().also { close(existing, resumeBelow = false) }
        open(resolved, caller, request)
    }

    private fun open(intent: Intent, caller: Entry?, request: Request?): Entry {
        val below = stack.lastOrNull()
        if (below?.resumed == true) below.controller.pause().also { below.resumed = false }
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val entry = Entry(Robolectric.buildActivity(activityClass, intent), intent, caller, request)
        stack += entry
        println("Device: open ${activityClass.simpleName}")
        entry.controller.setup().visible()
        entry.resumed = true
        if (below != null && !below.stopped && !below.activity.isDestroyed) below.controller.stop().also { below.stopped = true }
        return entry
    }

    private fun bringToFront(entry: Entry) {
        if (entry.activity.isFinishing) return
        if (entry.stopped) entry.controller.restart().also { entry.stopped = false }
        if (!entry.resumed) entry.controller.resume().also { entry.resumed = true }
    }

    /** Takes a finished activity off the stack, hands its result back, and brings the one below to the front. */
    private fun close(entry: Entry, resumeBelow: Boolean = true) {
        if (entry !in stack) return
        val wasTop = entry === stack.last()
        stack.remove(entry)
        if (entry.resumed) entry.controller.pause()
        if (!entry.stopped) entry.controller.stop()
        entry.controller.destroy()
        println("Device: closed ${entry.activity.javaClass.simpleName}")
        // As on Android, the screen below is started again, gets the result, then resumes.
        val below = stack.lastOrNull()?.takeIf { wasTop && resumeBelow && !it.activity.isFinishing }
        if (below != null && below.stopped) below.controller.restart().also { below.stopped = false }
        val caller = entry.caller
        val request = entry.request
        if (request != null && caller != null && caller in stack) {
            val shadow = shadowOf(entry.activity)
            println("Device: result ${shadow.resultCode} of ${request.code} to ${caller.activity.javaClass.simpleName}")
            shadowOf(caller.activity).internalCallDispatchActivityResult(request.target, request.code, shadow.resultCode, shadow.resultIntent)
        }
        below?.let { bringToFront(it) }
    }

    private fun startService(intent: Intent) {
        val serviceClass = runCatching { Class.forName(intent.component!!.className).asSubclass(Service::class.java) }.getOrNull()
            ?: return println("Device: no service for $intent")
        println("Device: start ${serviceClass.simpleName}")
        Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1)
    }
}
