/*
 * Compresses a message with raw deflate and writes the result back into the caller's buffer. One
 * Deflater and one output buffer are reused across calls, and noContextTakeover resets the
 * Deflater before each call.
 */
package unnamed

import java.io.Closeable
import java.util.zip.Deflater

internal class WebSocketDeflater(private val noContextTakeover: Boolean) : Closeable {
    private val messageBuffer: Buffer4 = Buffer4()
    /**
     * Level -1 is the default compression level, and true selects raw deflate without the zlib
     * header.
     */
    private val deflater: Deflater = Deflater(-1, true)
    private val deflaterSink: DeflaterSink = DeflaterSink(messageBuffer, deflater)

    fun compress(buffer: Buffer4) {
        // The output buffer must be empty on entry; each call drains it into the caller's buffer
        // at the end.
        require(messageBuffer.size == 0L)

        if (noContextTakeover) {
            deflater.reset()
        }

        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        // Cut off the 4-byte trailing suffix if present, otherwise terminate with a zero byte.
        if (messageBuffer.endsWith("0000ffff".decodeHex())) {
            val truncated = messageBuffer.size - 4
            messageBuffer.newCursor().use { cursor -> cursor.truncate(truncated) }
        } else {
            messageBuffer.writeByte(0)
        }

        buffer.write(messageBuffer, messageBuffer.size)
    }

    fun Buffer4.endsWith(suffix: ByteString): Boolean =
        rangeEquals(size - suffix.size, suffix)

    override fun close() = deflaterSink.close()
}
