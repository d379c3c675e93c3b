/*
 * Provides debug logging helpers controlled by one mutable flag. Every log method returns
 * immediately unless enabled is true, and each one builds its tag through prefixTag.
 */
package unnamed

import java.util.Objects
import okhttp3.Request

object DebugLog {

    // Flag to enable logging
    @JvmField
    var enabled = false

    /**
     * Adds the app prefix to a log tag
     */
    fun prefixTag(tag: String?): String {
        // String concatenation renders a null tag as "null", so prefixTag("Home") gives
        // "PITARI_Home" and prefixTag(null) gives "PITARI_null".
        return "PITARI_" + tag
    }

    fun logCall(tag: String, call: Call) {
        if (enabled) {
            val request: Request = call.request()
            prefixTag(tag)
            request.method()
            val url = request.url()
            val headers = request.headers()
            Objects.toString(url)
            Objects.toString(headers)
        }
    }

    fun logMessage(tag: String, msg: String?) {
        if (enabled) {
            prefixTag(tag)
        }
    }

    fun logError(tag: String, error: Throwable) {
        if (enabled) {
            prefixTag(tag)
            error.localizedMessage
            error.toString()
            // The stack trace goes to standard error, and only when the flag is on.
            error.printStackTrace()
        }
    }

    fun logWarning(tag: String, msg: String?) {
        if (enabled) {
            prefixTag(tag)
        }
    }
}
