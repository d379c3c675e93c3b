package unnamed

import okhttp3.Call
import timber.log.Timber

/**
 * Logger of the SDK-side helpers (HTTP requests, push, rollouts). Lines go through Timber and are
 * written only while [enabled] is true (set from the SDK's meta-data switch) and a tree is planted.
 */
object AppLogger {
    @Volatile
    @JvmStatic
    var enabled: Boolean = true

    /** The untagged logger, for callers that keep one. */
    @JvmStatic
    val tree: Logger2.TagLogger
        get() = Logger2.TagLogger(TAG)

    @JvmStatic
    fun get(): Logger2.TagLogger = tree

    @JvmStatic
    fun tag(tag: String): Logger2.TagLogger = Logger2.TagLogger(tag)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        if (enabled) Timber.tag(TAG).d(message, *args)
    }

    @JvmStatic
    fun error(cause: Throwable?, message: String?, vararg args: Any?) {
        if (enabled) Timber.tag(TAG).e(cause, message, *args)
    }

    @JvmStatic
    fun logMessage(tag: String, message: String?) {
        if (enabled) Timber.tag(tag).d(message)
    }

    /** Logs the method and URL of the call's request. */
    @JvmStatic
    fun logCall(tag: String, call: Call) {
        if (enabled) {
            val request = call.request()
            Timber.tag(tag).d("%s %s", request.method(), request.url())
        }
    }

    @JvmStatic
    fun logError(tag: String, cause: Throwable?) {
        if (enabled) Timber.tag(tag).e(cause)
    }

    private const val TAG = "AppLogger"
}
