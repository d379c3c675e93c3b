/*
 * Builds a stack frame whose class is the marker joined with a name, taking the file and line from
 * the throwable's top frame.
 */
package unnamed

internal val coroutineMarker = "_COROUTINE"

fun createFrame(
    throwable: Throwable,
    context: String
) = throwable.buildStackFrame(context)

private fun Throwable.buildStackFrame(name: String): StackTraceElement {
  // Needs a non-empty stack trace.
  val firstFrame = stackTrace[0]
  return StackTraceElement(
    /* declaringClass = */ "$coroutineMarker.$name",
    /* methodName = */ "_",
    /* fileName = */ firstFrame.fileName,
    /* lineNumber = */ firstFrame.lineNumber,
  )
}
