/*
 * Writes debug and warning lines under one tag. The message lambda runs only when that level is
 * loggable for the tag, and the throwable's stack trace is appended when one is given.
 */
package r10.one.auth.providers

import r10.one.auth.internal.Log

internal object LocalLog {
  private const val LOG_TAG = "r10.one.auth.providers"

  fun d(e: Throwable? = null, message: () -> String) {
    if (android.util.Log.isLoggable(LOG_TAG, android.util.Log.DEBUG)) {
      android.util.Log.println(
        android.util.Log.DEBUG,
        LOG_TAG,
        buildString {
          append(message())
          // With no throwable, nothing follows the message.
          append(e?.let { Log.stackTraceAsString(it) } ?: "")
        },
      )
    }
  }

  fun w(e: Throwable? = null, message: () -> String) {
    if (android.util.Log.isLoggable(LOG_TAG, android.util.Log.WARN)) {
      android.util.Log.println(
        android.util.Log.WARN,
        LOG_TAG,
        buildString {
          append(message())
          append(e?.let { Log.stackTraceAsString(it) } ?: "")
        },
      )
    }
  }
}
