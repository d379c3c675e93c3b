package unnamed

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    const val MAX_SIZE = 64 * 1024 //64KiB

    val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    /**
     * This is always a power of two, e.g. 4 cores → 7 → 4 and 6 cores → 11 → 8. That lets the mask
     * below pick a valid index.
     */
    val HASH_BUCKET_COUNT: Int = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    val hashBuckets = Array(HASH_BUCKET_COUNT) { AtomicReference<Segment?>() }

    fun hashBucket(): AtomicReference<Segment?> {
        val threadId = Thread.currentThread().id
        val hashIndex = (threadId and (HASH_BUCKET_COUNT - 1L)).toInt()
        return hashBuckets[hashIndex]
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val atomic = hashBucket()
        val empty = EMPTY_SEGMENT
        // EMPTY_SEGMENT acts as a lock marker while this bucket is being changed.
        val oldSegment = atomic.getAndSet(empty)
        if (oldSegment === empty) return  // Pool is busy or used by other thread now
        // A null bucket is an empty pool holding 0 bytes.
        val byteCount = oldSegment?.limit ?: 0

        // Each bucket holds at most 64 KiB, which is 8 segments of 8192 bytes.
        if (byteCount >= MAX_SIZE) {
            // Pool is full, don't recycle this segment.
            atomic.set(oldSegment)
            return
        }
        segment.next = oldSegment
        segment.pos = 0
        // The head's limit holds the pool's total byte count.
        segment.limit = byteCount + 8192
        atomic.set(segment)
    }

    @JvmStatic
    fun take(): Segment {
        val atomic = hashBucket()

        val segment = atomic.getAndSet(EMPTY_SEGMENT)
        if (segment === EMPTY_SEGMENT) {
            // We didn't acquire the pooled segment. Make a new one.
            return Segment()
        }
        if (segment == null) {
            // No pooled segment available. Make a new one.
            atomic.set(null)
            return Segment()
        }
        // Remove the first segment in the pool.
        atomic.set(segment.next)
        segment.next = null
        // The limit held the pool's byte count, so it is reset before the segment is reused.
        segment.limit = 0
        return segment
    }
}
