package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException
import java.nio.ByteBuffer

fun tx.writeFully(source: ByteBuffer) {
    val size = source.remaining()
    val memory = g()
    val offset = j()
    val availableSpace = f() - offset

    // Fails before copying anything, so the buffer is left untouched on overflow.
    if (availableSpace < size) {
        throw InsufficientSpaceException("buffer content", size, availableSpace)
    }

    source.c(memory, offset)
    a(size)
}
