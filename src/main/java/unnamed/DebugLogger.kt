/*
 * Writes formatted messages to the Android log under one tag, and drops debug-level output until
 * setDebugEnabled turns it on. The level helpers all pass through the synchronized log method.
 * That method adds a caller prefix from callerInfo to messages at debug level or lower, applies
 * format arguments, and appends any cause's stack trace.
 */
package unnamed

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.min

open class DebugLogger(
    val tag: String = "",
    private var stackTraceLevel: Int = 5
) {

    private var debugEnabled = false

    fun debug(message: String?, vararg args: Any) = log(Log.DEBUG, null, message, *args)

    fun debugWithCause(cause: Throwable?, message: String?, vararg args: Any) =
        log(Log.DEBUG, cause, message, *args)

    fun errorWithCause(cause: Throwable?, message: String?, vararg args: Any) =
        log(Log.ERROR, cause, message, *args)

    fun callerInfo(): String {
        val stackTrace = Thread.currentThread().stackTrace

        // Clamps the stored level to a valid stack index and keeps the clamped value. For example,
        // 5 with a 4-frame stack becomes 3.
        stackTraceLevel = if (stackTraceLevel >= stackTrace.size) {
            stackTrace.size - 1
        } else if (stackTraceLevel < 0) {
            0
        } else {
            stackTraceLevel
        }

        var elem: StackTraceElement? = null
        // Scans from the configured depth for the first frame outside this logger's runtime class.
        // If every remaining frame belongs to it, the prefix is empty.
        for (i in min(stackTraceLevel, stackTrace.size) until stackTrace.size) {
            if (stackTrace[i].className != this::class.java.name) {
                elem = stackTrace[i]
                break
            }
        }
        return if (elem != null) {
            "${elem.className}#${elem.methodName}:${elem.lineNumber} "
        } else {
            ""
        }
    }

    @Synchronized
    fun log(logLevel: Int, cause: Throwable?, message: String?, vararg args: Any) {
        // Verbose and debug messages are dropped while debugging is off; warnings and errors are
        // always written.
        if (!debugEnabled && logLevel <= Log.DEBUG) {
            return
        }

        val writer = StringWriter(256)
        if (logLevel <= Log.DEBUG) {
            writer.append(callerInfo())
        }

        var modifiedMessage = message
        // Formatting runs only when arguments are given, so a message with literal percent signs
        // and no arguments is written as is.
        if (!modifiedMessage.isNullOrEmpty() && args.isNotEmpty()) {
            modifiedMessage = String.format(modifiedMessage, *args)
        }
        writer.append(modifiedMessage)

        if (cause != null) {
            writer.append("\nCaused by: ")

            val printWriter = PrintWriter(writer, false)
            cause.printStackTrace(printWriter)
            printWriter.flush()
        }

        val outputMessage = "$writer"

        // Messages of 4000 characters or more are split by line and then into 4000-character chunks.
        if (outputMessage.length < 4000) {
            when (logLevel) {
                Log.ASSERT -> Log.wtf(tag, outputMessage)
                else -> Log.println(logLevel, tag, outputMessage)
            }
        } else {
            // Long output is split by line first, then each line into 4000-character pieces. A
            // 9000-character line yields pieces of 4000, 4000 and 1000.
            outputMessage.split("\n").forEach { e ->
                e.chunked(4000).forEach { p ->
                    when (logLevel) {
                        Log.ASSERT -> Log.wtf(tag, p)
                        else -> Log.println(logLevel, tag, p)
                    }
                }
            }
        }
    }

    fun setDebugEnabled(debug: Boolean) {
        this.debugEnabled = debug
    }

    fun setStackTraceLevel(stackFramePosition: Int) {
        this.stackTraceLevel = stackFramePosition
    }

    fun warn(message: String?, vararg args: Any) = log(Log.WARN, null, message, *args)

    fun warnWithCause(cause: Throwable?, message: String?, vararg args: Any) =
        log(Log.WARN, cause, message, *args)

    companion object
}
