/*
 * Logs a throwable at error level only when the logger's minimum level allows it.
 */
package unnamed

import android.util.Log

public inline fun Logger3.logError(tag: String?, throwable: Throwable) {
    if (minLevel <= Log.ERROR) log(tag, Log.ERROR, null, throwable)
}
