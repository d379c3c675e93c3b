/*
 * Builds ByteReadPacket instances, either as a writer with optional auto-flush or over a slice of
 * an existing byte array.
 */
package unnamed

import java.nio.ByteBuffer

object SinkFactory {
    fun createWriter(autoFlush: Boolean = false): ChannelHandle {
        return ByteReadPacket(autoFlush)
    }

    fun wrapBytes(content: ByteArray, offset: Int, length: Int): ContentBody {
        // ByteBuffer.wrap does not copy, so later changes to content within the slice show
        // through.
        return ByteReadPacket(ByteBuffer.wrap(content, offset, length))
    }
}
