/*
 * Copies exactly length readable bytes from a Source into a ByteBuffer, then discards them from
 * the source.
 */
package unnamed

import java.io.EOFException
import java.nio.ByteBuffer

public fun Source.readByteBuffer(dst: ByteBuffer, length: Int) {
    val buffers = memory
    val offsets = readPosition
    if (writePosition - offsets < length) {
        throw EOFException("Not enough bytes to read a buffer content of size $length.")
    }
    val originalLimit = dst.limit()
    try {
        // The limit is narrowed so copyTo fills only length bytes, and it is restored in finally
        // even if the copy throws.
        dst.limit(dst.position() + length)
        copyTo(buffers, dst, offsets)
    } finally {
        dst.limit(originalLimit)
    }
    discard(length)
}
