package r10.one.auth.internal

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Log helpers shared by the SDK's loggers.
 */
internal object Log {
    /** The stack trace of [throwable] on new lines, for appending to a log message. */
    fun stackTraceAsString(throwable: Throwable?): String? {
        throwable ?: return null
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return "\n" + writer.toString()
    }
}
