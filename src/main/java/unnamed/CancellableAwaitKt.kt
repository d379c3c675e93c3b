/*
 * Suspends on an enqueued OkHttp call; its callback also serves as the cancellation handler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

internal suspend fun Call.awaitCallback(): Response = suspendCancellableCoroutine { continuation ->
    val callback = CancellableCallback(this, continuation)
    enqueue(callback)
    continuation.invokeOnCancellation(callback)
}
