/*
 * Throws copyThrowable's copy of the cause, or the cause itself if copying fails or yields null.
 */
package unnamed

@PublishedApi
internal fun rethrowCause(e: Throwable): Nothing = rethrowUnwrapped(e)

@PublishedApi
internal fun rethrowUnwrapped(cause: Throwable): Nothing {
  throw runCatching { copyThrowable(cause, cause) }.getOrNull() ?: cause
}
