package unnamed

/** Returns the last chunk of the chain starting with this one. */
internal tailrec fun BufferChunk.findTail(): BufferChunk {
  val tail = next
  return if (tail != null) tail.findTail() else this
}

/** Releases every chunk of the chain starting with this one to [pool]. */
internal fun BufferChunk?.recycleAll(pool: ObjectPool<BufferChunk>) {
  var current = this
  while (current != null) {
    // Take next before release, since the chunk returns to the pool.
    val next = current.cleanNext()
    current.release(pool)
    current = next
  }
}

internal fun BufferChunk.byteCount(): Long = sumSegmentSizes(0L)

internal tailrec fun BufferChunk.sumSegmentSizes(n: Long): Long =
  when (val nextChunk = next) {
    // Each chunk adds its unread bytes, e.g. writePosition 10 and readPosition 4 give 6.
    null -> n + (writePosition - readPosition)
    else -> nextChunk.sumSegmentSizes(n + (writePosition - readPosition))
  }
