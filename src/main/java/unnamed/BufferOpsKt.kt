package unnamed

@JvmField
internal val EMPTY: ByteArray = ByteArray(0)

/**
 * Requests a chunk with room for [minSize] bytes via [prepareWrite].
 */
@PublishedApi
internal inline fun AbstractInput.requestChunk(minSize: Int): BufferChunk {
    return prepareWrite(minSize)
}

/**
 * Returns the chunk that follows [current].
 */
@PublishedApi
internal inline fun AbstractInput.prepareNextChunk(current: BufferChunk): BufferChunk? {
    // When current is the input itself, it is returned only if not exhausted; otherwise null.
    return if (current === this) {
        if (isExhausted()) null else current
    } else {
        prepareNext(current)
    }
}

/**
 * Finishes work on [current]: releases it, discards up to its read position,
 * or replaces the head with it.
 */
@PublishedApi
internal inline fun AbstractInput.recycleChunk(current: BufferChunk) {
    // The input itself is never released, trimmed or made the head.
    if (current === this) return

    if (current.writePosition() > current.readPosition()) {
        // Unread bytes remain: under 8 bytes of room past writeEnd releases the chunk, otherwise
        // only the read part is discarded.
        if (current.limit() - current.writeEnd() < 8) {
            releaseChunk(current)
        } else {
            discardUntil(current.readPosition())
        }
    } else {
        replaceHead(current)
    }
}

/**
 * Commits the current chunk, if there is one, and prepares a chunk with room for [capacity] bytes.
 */
internal inline fun ChunkOutput.allocateChunk(capacity: Int, current: BufferChunk?): BufferChunk {
    if (current != null) {
        commitCurrent()
    }
    return prepareChunk(capacity)
}

/**
 * Moves the chunks of [builder] into this packet.
 *
 * @return size of flushed bytes.
 */
internal inline fun PacketSink.flushPacket(builder: PacketBuilder): Int {
    val size = builder.writtenSize()
    // An empty builder flushes nothing and returns 0.
    val chunk: BufferChunk = builder.takeLastChunk() ?: return 0

    // A small single chunk is reused in place and the builder cleared; otherwise the chunk is
    // appended.
    if (size <= BufferLimits.maxInlineSize && chunk.next() == null && tryReuse(chunk)) {
        builder.clear()
        return size
    }

    appendChunk(chunk)
    return size
}
