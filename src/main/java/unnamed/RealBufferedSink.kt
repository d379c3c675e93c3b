/*
 * Buffers writes in a Buffer4 and forwards them to an HttpResponse sink. Every write checks that
 * the sink is not closed, appends to the buffer and then calls emitCompleteSegments. That call
 * pushes only whole segments, so a partial tail stays buffered until emit, flush or close. The
 * closed flag is shared with the OutputStream adapter. After close, the sink's own methods fail
 * through check, and the adapter's writes throw IOException.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class RealBufferedSink(
    /**
     * The sink that [buffer] writes to when segments are emitted. Will be closed when this object
     * is closed.
     */
    @JvmField val sink: HttpResponse,
) : BufferedSink {
    /** This sink's internal buffer.  */
    @JvmField val buffer: Buffer4 = Buffer4()
    /**
     * Returns the live buffer. Bytes written straight into it reach the sink only on a later emit,
     * flush or close.
     */
    override fun buffer(): Buffer4 {
        return buffer
    }

    /**
     * Set only by close. Once it is true, every write, emit and flush fails.
     */
    @JvmField var closed: Boolean = false

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        val result: Int = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeByteString(byteString: ByteString): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeByteString(byteString)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8Range(string, beginIndex, endIndex)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeFromBuffer(source: Buffer4, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.writeFromBuffer(source, byteCount)
        emitCompleteSegments()
    }

    override fun outputStream2(): OutputStream {
        return object : OutputStream() {
            @Throws(IOException::class)
            override fun write(b: Int) {
                // Throws IOException, which the OutputStream contract expects, instead of the
                // IllegalStateException that check would raise.
                if (closed) throw IOException("closed")
                // Only the low 8 bits are kept: 0x1FF becomes the byte 0xFF, which is -1 as an
                // Int.
                buffer.writeByte(b.toByte().toInt())
                emitCompleteSegments()
            }

            @Throws(IOException::class)
            override fun write(data: ByteArray, offset: Int, byteCount: Int) {
                if (closed) throw IOException("closed")
                buffer.write(data, offset, byteCount)
                emitCompleteSegments()
            }

            @Throws(IOException::class)
            override fun flush() {
                // A flush after close is ignored rather than failing.
                if (!closed) {
                    this@RealBufferedSink.flush()
                }
            }

            /**
             * Closing the stream closes this sink and, through it, the underlying HttpResponse.
             */
            override fun close() {
                this@RealBufferedSink.close()
            }

            override fun toString(): String {
                return "${this@RealBufferedSink}.outputStream()"
            }
        }
    }

    @Throws(IOException::class)
    override fun writeDecimalLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeDecimalLong(v)
        return emitCompleteSegments()
    }

    override fun close() {
        // A repeated close returns at once, so calling close twice does no harm.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0) {
                sink.writeFromBuffer(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure wins: a failure in sink.close is reported only if the final write
            // succeeded.
            if (thrown == null) thrown = e
        }
        // The sink is marked closed before any failure is rethrown, so later calls see it as
        // closed even after a failed close.
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun flush() {
        // Pushes every buffered byte, including a partial segment, and then flushes the underlying
        // sink.
        check(!closed) { "closed" }
        if (buffer.size > 0) {
            sink.writeFromBuffer(buffer, buffer.size)
        }
        sink.flush()
    }

    /**
     * Uses the underlying sink's timeout.
     */
    override val timeout: Timeout
        get() = sink.timeout

    override fun isOpen(): Boolean {
        return !closed
    }

    @Throws(IOException::class)
    override fun transferFrom(source: Source): Long {
        // Reads up to 8192 bytes per call until the source returns -1, emitting whole segments
        // after each read. A source that yields 8192, 8192 and 3616 bytes gives 20000.
        var totalBytesRead: Long = 0
        while (true) {
            val readCount = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        // Pushes all buffered bytes, including a partial segment, but does not flush the
        // underlying sink, which is how this differs from flush.
        val byteCount = buffer.size
        if (byteCount > 0) {
            sink.writeFromBuffer(buffer, byteCount)
        }
        return this
    }

    @Throws(IOException::class)
    override fun writeUtf8CodePoint(codePoint: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8CodePoint(codePoint)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeHexadecimalLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeHexadecimalLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        // Writes only the bytes the buffer counts as complete segments. A result of zero leaves
        // everything buffered.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.writeFromBuffer(buffer, byteCount)
        return this
    }
}
