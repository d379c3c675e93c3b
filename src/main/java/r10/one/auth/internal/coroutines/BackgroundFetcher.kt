package r10.one.auth.internal.coroutines

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import r10.one.auth.ErrorCode
import r10.one.auth.GuestLoginError
import r10.one.auth.NetworkError
import r10.one.auth.TimeoutError
import r10.one.auth.UserCancelledError
import java.io.Closeable

/**
 * Fetches a value in the background and caches it in [completedValue]; callers await and use that cached value.
 */
internal class BackgroundFetcher<T : Any>(
    private val resourceName: String,
    coroutineScope: CoroutineScope = BackgroundJobScope,
    private val provider: suspend () -> T?
) : Awaitable<T>, Closeable {

    /**
     * Declared before backgroundJob, so it is initialized before the launched coroutine can write
     * to it.
     */
    private val completedValue = MutableStateFlow<T?>(null)

    /**
     * Starts at construction. runCatching swallows a final failure, leaving the value null so
     * awaitValue times out.
     */
    private val backgroundJob = coroutineScope.launch {
        runCatching {
            listener?.logReceived("Initial obtaining $resourceName in background (on startup)")
            initialRetryGet()?.let { completedValue.value = it }
        }
    }

    /**
     * A single attempt for [initialRetryGet], which retries it as follows:
     * - [StopRetryException] stops the retry and yields its wrapped exception as the failure.
     * - [NetworkError], [GuestLoginError] and [UserCancelledError] stop the retry immediately.
     * - Any other exception is retried, up to 3 attempts in total with 500 ms between them.
     */
    private suspend fun fetchFromProvider(): T? {
        // Fail the attempt if the provider takes longer than a minute.
        return withTimeout(60 * 1000) {
            provider()
        }
    }

    private suspend fun initialRetryGet(): T? {
        val tag = "Background-$resourceName"
        var attempt = 1
        while (true) {
            val message = if (attempt == 1) {
                "* [$tag] Logic try $attempt"
            } else {
                "* [$tag] Logic try $attempt after 500 ms"
            }
            listener?.logReceived(message)
            if (Log.isLoggable("r10.one.auth.retry", Log.DEBUG)) {
                Log.println(Log.DEBUG, "r10.one.auth.retry", message)
            }
            val result = try {
                fetchFromProvider().asSuccessResult()
            } catch (e: StopRetryException) {
                e.wrapped.asFailureResult()
            } catch (e: NetworkError) {
                e.asFailureResult()
            } catch (e: GuestLoginError) {
                e.asFailureResult()
            } catch (e: UserCancelledError) {
                e.asFailureResult()
            } catch (e: Exception) {
                // attempt runs from 1 to 3: at most three tries with two 500 ms pauses, each try
                // capped at 60 s.
                if (attempt >= 3) {
                    e.asFailureResult()
                } else {
                    delay(500)
                    attempt++
                    continue
                }
            }
            // A failed fetch yields null instead of throwing.
            return result.getOrNull()
        }
    }

    override suspend fun awaitValue(): T {
        // Returns at once when a value is cached. Otherwise waits up to 30 s, less than one 60 s
        // attempt, so a slow fetch can still cache its value after this call times out.
        return completedValue.value ?: withTimeoutOrNull(30 * 1000) {
            var ret: T?
            do {
                ret = completedValue.first { it != null }
            } while (ret == null)
            // Wait for a non-null value, then read it again from the flow.
            ret = completedValue.first { it != null }
            ret
        } ?: throw TimeoutError(ErrorCode.IDTO0006, "Timeout while waiting for background fetching of $resourceName")
    }

    override fun valueOrNull(): T? {
        return completedValue.value
    }

    override fun close() {
        // A value cached before cancelling stays readable; without one, awaitValue times out.
        backgroundJob.cancel()
    }

}
