/*
 * Relays this channel into a new unbuffered channel from a coroutine launched in the given scope,
 * merging with compress any values that arrive while a send is still pending. Each send runs in a
 * child job while the loop waits for the next upstream value, then gets up to the timeout to
 * finish before being cancelled. When upstream closes, the returned channel closes with the same
 * cause.
 */
package r10.one.auth.internal.coroutines

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.trySendBlocking

// Merges values that arrive while the previous value is still being delivered downstream.
internal fun <T> ReceiveChannel<T>.compress(
    coroutineScope: CoroutineScope,
    timeoutBeforeCancellingCurrent: Duration = 50.milliseconds,
    compress: (previous: T, next: T) -> T,
): ReceiveChannel<T> {
    // Unbuffered, so a send suspends until a consumer receives it.
    val channel = Channel<T>()
    coroutineScope.launch {
        var current = receiveCatching().let {
            if (it.isClosed) {
                channel.close(it.exceptionOrNull())
                cancel()
            }
            it.getOrThrow()
        }
        while (true) {
            // Drains values that are already queued without suspending; a null result means none
            // was ready.
            val polled = tryReceive().let {
                if (it.isClosed) {
                    channel.close(it.exceptionOrNull())
                    cancel()
                }
                it.getOrNull()
            }
            if (polled != null) {
                current = compress(current, polled)
                continue
            }
            val valueToSend = current
            // Sending in a child job lets the loop keep reading upstream while the consumer is
            // slow.
            val launch = launch(block = {
                channel.send(valueToSend)
            })
            val new = receiveCatching().let {
                if (it.isClosed) {
                    channel.close(it.exceptionOrNull())
                    cancel()
                }
                it.getOrThrow()
            }
            // Gives the pending send a last chance to complete before it is dropped.
            withTimeoutOrNull(timeoutBeforeCancellingCurrent) {
                launch.join()
            }
            launch.cancel()
            // The new value is merged into current whether or not the send finished.
            current = compress(current, new)
        }
    }
    return channel
}
