package unnamed

fun Throwable.withCause(cause: Throwable?): Throwable {
  if (cause == null) return this
  // When the cause is already attached, the throwable is returned without copying.
  if (this.cause == cause) return this

  // If copyThrowable returns null, the original is returned and the cause is not attached.
  return ExceptionRecovery.copyThrowable(this, cause)?.let { newThrowable ->
    // Preserve the original's stack trace
    newThrowable.setStackTrace(this.stackTrace)
    newThrowable
  } ?: this  // Fallback to original if copying fails
}
