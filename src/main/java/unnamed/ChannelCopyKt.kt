/*
 * Copies at most limit bytes from src to dst and returns how many were copied. The copy strategy
 * is chosen from the runtime types of both channels.
 */
package unnamed

suspend fun copyChannelDispatch(src: ContentBody, dst: ByteWriteChannel, limit: Long): Long {
    // Copying a channel onto itself fails here with IllegalArgumentException.
    require(src !== dst)
    if (limit == 0L) return 0L

    // Channel pairs that support a specialized copy take it; everything else goes through the buffer loop.
    return when {
        src is BufferedByteChannel && dst is BufferedByteChannel -> dst.copyDirect(src, limit, null)
        src is ByteChannel && dst is ByteChannel -> copyToLoop(src, dst, limit)
        else -> copyChannelLoop(src, dst, limit)
    }
}

private suspend fun copyChannelLoop(src: ContentBody, dst: ByteWriteChannel, limit: Long): Long {
    val chunk = BufferChunk.pool.borrow()
    var copied = 0L
    // Read once before copying, so flushing only happens if dst was open for writing at the start.
    val needFlush = !dst.isClosedForWrite()
    try {
        while (copied != limit) {
            // Never reserves more than the bytes still allowed, so the last read cannot pass
            // limit. For example, capacity 4096 with 100 left reserves 100.
            chunk.reserve(minOf(chunk.capacity().toLong(), limit - copied).toInt())

            val read = src.read(chunk)
            if (read == -1) break

            dst.writeChannel(chunk)
            copied += read

            // Flushes whenever the source has nothing buffered, so written bytes are not held back
            // while the next read waits.
            if (needFlush && src.availableForRead() == 0) dst.flush()
        }
        return copied
    } catch (t: Throwable) {
        // Any failure closes dst with that cause before it is rethrown to the caller.
        dst.close(t)
        throw t
    } finally {
        chunk.release(BufferChunk.pool)
    }
}
