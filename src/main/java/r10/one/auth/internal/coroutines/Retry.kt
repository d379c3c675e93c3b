package r10.one.auth.internal.coroutines

/**
 * Thrown inside a retry loop to end it at once with [wrapped] as the failure.
 */
internal class StopRetryException(val wrapped: Throwable) : Exception(wrapped.message, wrapped)

/**
 * The outcome of one try of a retry loop.
 */
sealed class RetryResult<out T> {
    data class Success<out T>(val value: T) : RetryResult<T>()
    data class Failure(val throwable: Throwable) : RetryResult<Nothing>()
}

internal fun <T> T.asSuccessResult(): RetryResult<T> = RetryResult.Success(this)

internal fun Throwable.asFailureResult(): RetryResult<Nothing> = RetryResult.Failure(this)

internal inline fun <T> RetryResult<T>.onFailure(action: (Throwable) -> Unit): RetryResult<T> {
    if (this is RetryResult.Failure) action(throwable)
    return this
}

internal inline fun <T> RetryResult<T>.onSuccess(action: (T) -> Unit): RetryResult<T> {
    if (this is RetryResult.Success) action(value)
    return this
}

internal fun <T> RetryResult<T>.getOrThrow(): T = when (this) {
    is RetryResult.Success -> value
    is RetryResult.Failure -> throw throwable
}

internal fun <T> RetryResult<T>.getOrNull(): T? = (this as? RetryResult.Success)?.value

/**
 * Receives the SDK's retry and network log lines, e.g. to show them in a debug screen.
 */
fun interface RetryLogListener {
    fun logReceived(line: String)
}

/** Set by the app to receive the log lines; null drops them. */
@Volatile
var listener: RetryLogListener? = null
