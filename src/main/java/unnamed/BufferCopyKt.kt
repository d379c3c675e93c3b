/*
 * Copies exactly length bytes from the Input into a BufferSource or into a byte array region,
 * walking its chunks from prepareReadFirstHead through prepareReadNextHead. Each pass takes the
 * smaller of the bytes still owed and the chunk's readable bytes, and the current head is handed
 * to completeReadHead in finally. If the input runs out first, throwEndOfStream receives the
 * shortfall.
 */
package unnamed

internal inline fun Input.copyTo(dst: BufferSource, length: Int) {
    var remaining = length

    // A chunk is released unless fetching the next one failed or returned nothing.
    prepareReadFirstHead(1)?.let { first ->
        var chunk = first
        var release = true
        try {
            while (true) {
                val size = minOf(remaining, chunk.writePosition - chunk.readPosition)
                chunk.copyTo(dst, size)
                remaining -= size

                if (remaining <= 0) break
                release = false
                chunk = prepareReadNextHead(chunk) ?: break
                release = true
            }
        } finally {
            if (release) completeReadHead(chunk)
        }
    }

    if (remaining > 0) {
        throwEndOfStream(remaining)
    }
}

internal inline fun Input.copyToArray(
    dst: ByteArray,
    offset: Int,
    length: Int
) {
    var doneCount = 0

    prepareReadFirstHead(1)?.let { first ->
        var chunk = first
        var release = true
        try {
            while (true) {
                // With length 10 and a first chunk holding 6 readable bytes, n is 6 and lands at
                // offset + 0, then the next chunk supplies the remaining 4 at offset + 6.
                val n = minOf(length - doneCount, chunk.writePosition - chunk.readPosition)
                chunk.readFully(dst, offset + doneCount, n)

                doneCount += n
                if (doneCount >= length) break
                release = false
                chunk = prepareReadNextHead(chunk) ?: break
                release = true
            }
        } finally {
            if (release) completeReadHead(chunk)
        }
    }

    if (doneCount < length) {
        throwEndOfStream(length - doneCount)
    }
}
