package com.valvilio.room

import android.os.Looper
import java.time.Duration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import standins.StandIns
import java.lang.reflect.Method

/**
 * [AppTestRunner] with the stand-in servers of stubs/server (../shared/STANDINS.md): they start before the app
 * does, so its first calls at start reach them, and stop when the test ends. The test reads them (their store
 * and log) as [standIns].
 */
class StandInTestRunner(testClass: Class<*>) : AppTestRunner(testClass) {
    private var running: AutoCloseable? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val standIns = sandbox.robolectricClassLoader.loadClass(StandIns::class.java.name)
        running = standIns.getMethod("start").invoke(standIns.getConstructor().newInstance()) as AutoCloseable
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        try {
            super.finallyAfterTest(method)
        } finally {
            running?.close()
            running = null
        }
    }
}

/** The stand-ins of the running test. */
val standIns: StandIns get() = StandIns.current ?: error("no stand-ins: run the test with StandInTestRunner")

/**
 * Runs the main looper until [done] holds, for at most [seconds]: the app's calls answer on other threads and
 * post their results to it.
 */
fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
    repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("not done within $seconds s")
}
