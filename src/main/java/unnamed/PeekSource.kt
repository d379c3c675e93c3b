/*
 * Tracks its own offset into `upstream`'s buffer and snapshots the head segment and its start
 * position. Each read checks that snapshot, asks `upstream` to buffer past the offset, and copies
 * from the offset without moving the upstream read position.
 */
package unnamed

import java.io.IOException
import okio.BufferedSource

/**
 * Reads the bytes buffered by [upstream] without consuming them.
 */
internal class PeekSource(private val upstream: BufferedSource) : Source {
    private val buffer: Buffer = upstream.getBuffer()
    private var closed = false
    private var position: Long = 0
    private var headSegment: Segment? = buffer.head
    private var headSegmentPos: Int = headSegment?.pos ?: -1

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // If the head segment changed or its start moved, upstream bytes were consumed, so
        // `position` no longer points at the right bytes.
        if (headSegment != null && (headSegment !== buffer.head || headSegmentPos != buffer.head!!.pos)) {
            // upstream source was used by someone else
            throw IllegalStateException("Peek source is invalid because upstream source was used")
        }

        if (byteCount == 0.toLong()) {
            return 0
        }
        // A false result means upstream cannot supply even one byte beyond `position`, which is
        // reported as end of stream.
        if (!upstream.request(position + 1)) {
            return -1
        }
        // When the buffer was empty at construction, the snapshot is taken after the first fill.
        if (headSegment == null && buffer.head != null) {
            headSegment = buffer.head
            headSegmentPos = buffer.head!!.pos
        }

        // For example, with 10 buffered bytes, `position` 4 and `byteCount` 100, this copies 6
        // bytes and moves `position` to 10.
        val toCopy = minOf(byteCount, buffer.size - position)
        buffer.copyTo(sink, position, toCopy)
        position += toCopy
        return toCopy
    }

    override fun close() {
        closed = true
    }

    override fun timeout(): Timeout = upstream.timeout()
}
