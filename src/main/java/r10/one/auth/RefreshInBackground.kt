/*
 * Refreshes a session in the background by running refresh() through a bounded retry loop,
 * reporting progress to the optional listener and each caught exception to the given telemetry
 * span. refreshInBackground delegates to retryRefresh and turns a failed result back into a thrown
 * exception, so its caller either returns normally or sees the last error.
 */
package r10.one.auth

import kotlinx.coroutines.delay
import r10.one.auth.internal.coroutines.RetryResult
import r10.one.auth.internal.coroutines.StopRetryException
import r10.one.auth.internal.coroutines.asFailureResult
import r10.one.auth.internal.coroutines.asSuccessResult
import r10.one.auth.internal.coroutines.getOrThrow
import r10.one.auth.internal.coroutines.listener
import r10.one.auth.internal.coroutines.onFailure
import r10.one.auth.internal.coroutines.onSuccess
import r10.one.auth.telemetry.logToSpan
import io.opentelemetry.api.trace.Span as TelemetrySpan

private const val RETRY_TAG = "r10.one.auth.retry"

internal suspend fun SessionImpl.refreshInBackground(span: TelemetrySpan) {
    listener?.logReceived("Refreshing session in background")

    // A failed result is thrown inside onFailure, so the refresh error reaches the caller rather
    // than being swallowed.
    retryRefresh(span)
        .onSuccess {
            listener?.logReceived("Refreshed session in background")
        }
        .onFailure { failure -> throw failure }
        .getOrThrow()
}

// Calls refresh() up to three times, 500 ms apart; the known auth errors end the retries at once.
private suspend fun SessionImpl.retryRefresh(span: TelemetrySpan): RetryResult<Unit> {
    val name = "refreshInBackground"
    var attempt = 1
    while (true) {
        val message = if (attempt == 1) {
            "* [$name] Logic try $attempt"
        } else {
            "* [$name] Logic try $attempt after 500 ms"
        }
        listener?.logReceived(message)
        // The listener always gets the message; logcat gets it only when DEBUG is enabled for this
        // tag.
        if (android.util.Log.isLoggable(RETRY_TAG, android.util.Log.DEBUG)) {
            android.util.Log.println(android.util.Log.DEBUG, RETRY_TAG, message)
        }
        try {
            refresh()
            return Unit.asSuccessResult()
        } catch (e: StopRetryException) {
            e.logToSpan(span)
            // The wrapped cause is returned, not the StopRetryException itself.
            return e.wrapped.asFailureResult()
        } catch (e: NetworkError) {
            e.logToSpan(span)
            return e.asFailureResult()
        } catch (e: GuestLoginError) {
            e.logToSpan(span)
            return e.asFailureResult()
        } catch (e: UserCancelledError) {
            e.logToSpan(span)
            return e.asFailureResult()
        } catch (e: Exception) {
            e.logToSpan(span)
            if (attempt >= 3) {
                return e.asFailureResult()
            }
            delay(500)
            attempt++
        }
    }
}
