/*
 * Turns an InputStream into a ktor ByteReadChannel by launching a GlobalScope writer coroutine
 * that copies the stream through one pooled buffer. The channel is returned at once while copying
 * runs on the given context.
 */
package unnamed

import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.pool.ObjectPool
import io.ktor.utils.io.writer

@JvmName("toByteReadChannelWithArrayPool")
fun InputStream.toByteReadChannelWithArrayPool(
    context: CoroutineContext = Dispatchers.IO,
    pool: ObjectPool<ByteArray> = ByteArrayPool
): ByteReadChannel = GlobalScope.writer(context, autoFlush = true) {
    val buffer = pool.borrow()
    try {
        try {
            var readCount = 0
            while (this@toByteReadChannelWithArrayPool.read(buffer, 0, buffer.size).also { readCount = it } >= 0) {
                // A zero-length read writes nothing and loops again; only a negative count ends
                // the copy.
                if (readCount == 0) continue
                channel.writeFully(buffer, 0, readCount)
            }
        } catch (e: Throwable) {
            // The reader gets this failure as the channel's close cause instead of a normal end of
            // input.
            channel.close(e)
        }
    } finally {
        // Runs on every exit, so the buffer returns to the pool and the stream closes.
        pool.recycle(buffer)
        this@toByteReadChannelWithArrayPool.close()
    }
}.channel
