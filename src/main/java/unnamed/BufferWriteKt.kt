/*
 * Copies every remaining byte of a ByteBuffer into this Buffer at its write position, throwing
 * before any copy when space runs short, then commits the written count.
 */
package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.bits.copyTo
import io.ktor.utils.io.core.Buffer
import java.nio.ByteBuffer

fun Buffer.writeFully(source: ByteBuffer) {
    val size = source.remaining()
    val memory = this.memory
    val offset = writePosition
    val availableSpace = limit - offset

    if (availableSpace < size) {
        throw InsufficientSpaceException("buffer content", size, availableSpace)
    }

    source.copyTo(memory, offset)
    commitWritten(size)
}
