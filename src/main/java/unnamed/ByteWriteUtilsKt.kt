/*
 * Copies a packet or a byte array into a Buffer2 one chunk at a time. Each chunk's free space is
 * filled before allocateChunk is asked for the next chunk, and release() runs on exit even when a
 * copy throws.
 */
package unnamed

fun Buffer2.writePacketFrom(src: ByteReadPacket, length: Int = src.writePosition - src.readPosition) {
    var head = allocateChunk(1, null)
    var remaining = length

    try {
        while (true) {
            // Takes the smaller of the bytes still owed and the chunk's free room. For example, 10
            // bytes owed with 4 free gives 4, then 4, then 2 across three chunks.
            val count = minOf(remaining, head.limit - head.writePosition)
            head.copyPacketTo(src, count)
            remaining -= count

            if (remaining > 0) {
                head = allocateChunk(1, head)
            } else {
                break
            }
        }
    } finally {
        release()
    }
}

fun Buffer2.writeByteArrayFrom(src: ByteArray, offset: Int = 0, length: Int = src.size - offset) {
    var head = allocateChunk(1, null)
    // Shadows the parameter so the read position can advance by each chunk's count and the array
    // is read without gaps.
    var offset = offset
    var remaining = length

    try {
        while (true) {
            val count = minOf(remaining, head.limit - head.writePosition)
            head.copyBytesTo(src, offset, count)
            offset += count
            remaining -= count

            if (remaining > 0) {
                head = allocateChunk(1, head)
            } else {
                break
            }
        }
    } finally {
        release()
    }
}
