/*
 * Exposes a ContentBody as a blocking InputStream. Reads are delegated to a ChannelPump, and the
 * stream owns a child job of the given parent.
 */
package unnamed

import java.io.InputStream

import kotlinx.coroutines.Job

class ChannelInputStream(
    parent: Job?,
    internal val channel: ContentBody
) : InputStream() {
    internal val job = Job(parent)
    private val reader = ChannelPump(parent, this)
    private var buffer: ByteArray? = null

    @Synchronized
    override fun read(): Int {
        // Allocates the one-byte buffer on first use and reuses it for every single-byte read.
        val buffer = this.buffer ?: ByteArray(1).also { this.buffer = it }
        val ret = reader.read(buffer, 0, 1)
        if (ret == -1) return -1

        check(ret == 1) {
            "Expected a single byte or EOF. Got $ret bytes."
        }

        // Masks to 0..255, so the byte 0xFF returns 255 instead of colliding with the
        // end-of-stream value -1.
        return buffer[0].toInt() and 0xFF
    }

    @Synchronized
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        // A null array throws NullPointerException here.
        return reader.read(b!!, off, len)
    }

    override fun available(): Int = channel.available()

    @Synchronized
    override fun close() {
        super.close()

        channel.closeChannel()

        // The job is cancelled only when the pump has not already completed it.
        if (!job.isCompleted) {
            job.cancel()
        }

        reader.close()
    }
}
