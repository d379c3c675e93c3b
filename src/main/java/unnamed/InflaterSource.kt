package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * This source uses [java.util.zip.Inflater][Inflater] to decompress a source. Both the
 * source to decompress and the Inflater must be provided.
 */
class InflaterSource
/**
 * Creates an inflater source that reads compressed data from [source].
 */
constructor(
  private val source: Fx,
  private val inflater: Inflater
) : HH1 {

  /**
   * When we call Inflater.setInput(), the inflater keeps our byte array until it needs input
   * again. This tracks how many bytes the inflater is currently holding on to.
   */
  var bytesInBuffer: Int = 0
  // Once true, readInflated fails its check, and close does nothing further.
  var closed: Boolean = false

  /**
   * Creates an inflater source that buffers [source] first.
   */
  constructor(source: HH1, inflater: Inflater) : this(q91.c(source), inflater)

  @Throws(IOException::class)
  override fun l0(sink: ux, byteCount: Long): Long {
    // Loops until some bytes are inflated. Returns -1 at end of stream or when a preset dictionary
    // is needed. Throws EOFException if input runs out first.
    while (true) {
      val bytesInflated = readInflated(sink, byteCount)
      if (bytesInflated > 0L) return bytesInflated
      if (inflater.finished() || inflater.needsDictionary()) return -1L
      if (source.e0()) throw EOFException("source exhausted prematurely")
    }
  }

  /**
   * Decompresses deflated bytes into `sink`. Returns the number of bytes
   * read. This will return 0 if the inflater produced no output, for example
   * when it needs additional input, which is provided by [refillInput].
   *
   * @return the number of bytes added to `sink`.
   * @throws IOException if the compressed data is malformed.
   */
  @Throws(IOException::class)
  fun readInflated(sink: ux, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L

    try {
      // Prepare dst so DEFLATE-produced output won't exceed byteCount.
      val tail = sink.M0(1)
      // Limited to the free space in the 8192-byte tail segment. For example, tail.c = 8000 allows
      // at most 192 bytes.
      val toRead = minOf(byteCount, (8192 - tail.c).toLong()).toInt()

      val bytesInflated: Int
      // Make sure the inflater has input before decompressing.
      refillInput()
      // Decompress the inflater's compressed data into `sink`.
      bytesInflated = inflater.inflate(tail.a, tail.c, toRead)
      // Skips the source past whatever input the inflater just consumed.
      consumeInflated()

      if (bytesInflated > 0) {
        tail.c += bytesInflated
        sink.A0(sink.size() + bytesInflated)
        return bytesInflated.toLong()
      }
      if (tail.b == tail.c) {
        // We allocated a tail segment, but didn't end up needing it.
        // Recycle!
        sink.a = tail.b()
        bB1.b(tail)
      }
    } catch (e: DataFormatException) {
      throw IOException(e)
    }
    return 0L
  }

  /**
   * Refills the input buffer when the inflater requires input.

   * @return `true` if the inflater needs input but the source is exhausted.
   */
  @Throws(IOException::class)
  fun refillInput(): Boolean {
    if (!inflater.needsInput()) {
      return false
    }

    if (source.e0()) {
      return true
    }

    // Read the DEFLATE data into `inflater` so we can decompress it.

    val source = this.source.c()
    val s = source.a!!
    // The whole head segment is lent to the inflater without being consumed. bytesInBuffer records
    // its size.
    bytesInBuffer = s.c - s.b
    inflater.setInput(s.a, s.b, bytesInBuffer)
    return false
  }

  override fun d(): jQ1 {
    return source.d()
  }

  @Throws(IOException::class)
  fun consumeInflated() {
    if (bytesInBuffer == 0) return // no need to consume anything.

    // remaining is the input still unused. With 100 bytes lent and 30 remaining, 70 are skipped
    // and 30 stay lent.
    val toRelease = bytesInBuffer - inflater.remaining
    bytesInBuffer -= toRelease
    source.skip(toRelease.toLong())
  }

  @Throws(IOException::class)
  override fun close() {
    // Repeated calls are ignored. The inflater is ended before the source is closed.
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }
}
