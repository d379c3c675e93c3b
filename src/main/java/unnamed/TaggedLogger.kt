/*
 * Writes to Android Log under a fixed tag, formats messages with String.format and appends the
 * stack traces of causes. Debug output is dropped unless setDebugEnabled(true) has been called,
 * and debug lines get a caller prefix of class#method:line taken from the current thread's stack.
 * Content of 4000 characters or more is split before it is logged.
 */
package unnamed

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.min

open class TaggedLogger(val tag: String) {

    /**
     * Number of stack frames skipped before the caller search starts; callerLocation clamps it
     * into the trace's bounds.
     */
    private var stackOffset = 5
    private var debugEnabled = false

    fun debug(message: String?, vararg args: Any?) {
        log(Log.DEBUG, null, message, *args)
    }

    fun debugWithCause(cause: Throwable?, message: String?, vararg args: Any?) {
        log(Log.DEBUG, cause, message, *args)
    }

    fun error(cause: Throwable?, message: String?, vararg args: Any?) {
        log(Log.ERROR, cause, message, *args)
    }

    fun callerLocation(): String {
        val ste = Thread.currentThread().stackTrace
        when {
            stackOffset >= ste.size -> {
                stackOffset = ste.size - 1
            }
            stackOffset < 0 -> {
                stackOffset = 0
            }
        }
        // After skipping stackOffset frames, this takes the first frame whose class differs from
        // this object's runtime class and yields an empty prefix if none is found.
        val stackElement = ste.asSequence()
            .drop(min(stackOffset, ste.size))
            .firstOrNull { it.className != this::class.java.name }
        return stackElement?.let {
            "${it.className}#${it.methodName}:${it.lineNumber} "
        } ?: ""
    }

    /**
     * Synchronized so concurrent calls on one instance neither interleave their chunks nor race on
     * stackOffset.
     */
    @Synchronized
    fun log(level: Int, cause: Throwable?, message: String?, vararg args: Any?) {
        // Levels above DEBUG (INFO, WARN, ERROR, ASSERT) always pass, while DEBUG and VERBOSE pass
        // only when debugEnabled is true.
        if (level > Log.DEBUG || debugEnabled) {
            StringWriter(256).also {
                if (level <= Log.DEBUG) {
                    it.append(callerLocation())
                }
                // Formatting runs only when arguments are given, so a message with a literal % and
                // no arguments is logged as it is.
                val msg = if (message != null && message.isNotEmpty() && args.isNotEmpty())
                    String.format(message, *args)
                else
                    message
                it.append(msg)
                cause?.also { throwable ->
                    it.append("\nCaused by: ")
                    val pw = PrintWriter(it, false)
                    throwable.printStackTrace(pw)
                    pw.flush()
                }
                it.toString().also { content ->
                    when {
                        content.length < 4000 && level == Log.ASSERT -> {
                            Log.wtf(tag, content)
                        }
                        content.length < 4000 -> {
                            Log.println(level, tag, content)
                        }
                        else -> {
                            // Content is split on newlines, then each line into 4000-character
                            // chunks; for example, one 9000-character line is logged as 4000, 4000
                            // and 1000.
                            content.split("\n").forEach {
                                it.chunked(4000).forEach {
                                    if (level == Log.ASSERT) {
                                        Log.wtf(tag, it)
                                    } else {
                                        Log.println(level, tag, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun setDebugEnabled(debug: Boolean) {
        this.debugEnabled = debug
    }

    fun warn(cause: Throwable?, message: String?, vararg args: Any?) {
        log(Log.WARN, cause, message, *args)
    }

    companion object LoggerOptions {

        /**
         * Both companion methods have empty bodies, so calls compile but change nothing.
         */
        @Deprecated(
            message = "Using this method will have no effect.",
            replaceWith = ReplaceWith("`loggerInstance.setDebug(<true/false>)`")
        )
        fun setDebug(debug: Boolean) {
        }

        @Deprecated(
            message = "Using this method will have no effect.",
            replaceWith = ReplaceWith("`loggerInstance.setDebugLevel(<value>)`")
        )
        fun setDebugLevel(stackFramePosition: Int) {
        }
    }
}
