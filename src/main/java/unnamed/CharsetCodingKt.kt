/*
 * Converts between characters and byte packets: decoding sizes a StringBuilder from an estimate
 * and hands the work to CharsetCoder, while encoding fills builder chunks in a loop, then flushes
 * the encoder's pending state into more chunks and counts every byte written.
 */
package unnamed

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder

@PublishedApi
internal fun CharsetDecoder.decodeString(
    input: Input,
    max: Int = Int.MAX_VALUE
): String {
    val sizeHint = input.estimateSize()
    // The hint is capped by max before narrowing to Int, so max 10 with 16 estimated bytes gives a
    // capacity of 10.
    val expectedSize = minOf(max.toLong(), sizeHint).toInt()

    val sb = StringBuilder(expectedSize)
    CharsetCoder.decodeInto(this, input, sb, max)
    return sb.toString()
}

@PublishedApi
internal fun CharsetEncoder.encodeToBuffer(
    input: CharSequence, fromIndex: Int = 0, toIndex: Int = input.length
): ByteReadPacket {
    val packet = PacketBuilder()
    try {
        encodeInto(packet, input, fromIndex, toIndex)
        return packet.toReadPacket()
    } catch (cause: Throwable) {
        // On failure the partly built packet is released before rethrowing, so its chunks are not
        // kept.
        packet.release()
        throw cause
    }
}

/**
 * Flushes the remaining state of the encoder into [destination].
 *
 * @return the number of bytes written
 */
private fun CharsetEncoder.flushEncoder(destination: BytePacketBuilder): Int {
    var dc = allocateChunk(destination, 1, null)

    var bytesWritten = 0
    var ready = true

    try {
        do {
            val before = dc.limit - dc.writePosition
            ready = CharsetCoder.flushChunk(this, dc)
            // Bytes written in a step are the drop in free space, limit minus write position,
            // across the call.
            bytesWritten += before - (dc.limit - dc.writePosition)

            if (ready) {
                break
            }

            dc = allocateChunk(destination, 1, dc)
        } while (true)
    } finally {
        destination.finishWrite()
    }

    return bytesWritten
}

/**
 * Encode all input characters in the range [fromIndex;toIndex) into provided [destination].
 */
internal fun CharsetEncoder.encodeInto(
    destination: BytePacketBuilder, input: CharSequence, fromIndex: Int, toIndex: Int
): Int {
    if (fromIndex >= toIndex) return 0
    var index = fromIndex
    var minSize = 1
    var dc = allocateChunk(destination, 1, null)
    var bytesWritten = 0

    try {
        do {
            val before = dc.limit - dc.writePosition
            val rc =
                CharsetCoder.encodeChunk(this, input, index, toIndex, dc)
            check(rc >= 0)
            index += rc

            bytesWritten += before - (dc.limit - dc.writePosition)
            // Stop once all input is consumed; a step that encoded nothing asks for a chunk with
            // at least 8 free bytes, otherwise at least 1.
            minSize = if (index >= toIndex) 0 else if (rc == 0) 8 else 1
            if (minSize <= 0) {
                break
            }
            dc = allocateChunk(destination, minSize, dc)
        } while (true)
    } finally {
        destination.finishWrite()
    }

    // Pending encoder state is flushed only after the input loop has finished its chunks.
    bytesWritten += flushEncoder(destination)

    return bytesWritten
}

/**
 * Estimate number of bytes still available for reading
 */
internal fun Input.estimateSize(): Long {
    return when (this) {
        is ByteReadPacket -> remaining
        else -> maxOf(remaining, 16L)
    }
}
