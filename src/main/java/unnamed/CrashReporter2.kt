package unnamed

import android.util.Log

/**
 * The app's one reporter of caught and uncaught exceptions. No crash backend is wired into this
 * build, so a report goes to the log. Reporting stays off until setEnabled(true), which AppModule
 * and the base activities call.
 */
class CrashReporter2 private constructor() {
    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun recordException(throwable: Throwable) {
        // Nothing is reported while disabled, as with a crash SDK whose collection is off.
        if (!enabled) {
            return
        }
        Log.e(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "CrashReporter"

        // One reporter per process, so enabling it anywhere enables it for every caller.
        private val INSTANCE = CrashReporter2()

        @JvmStatic
        fun getInstance(): CrashReporter2 = INSTANCE
    }
}
