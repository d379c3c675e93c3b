/*
 * Wraps a Source so that the stream must hold exactly expectedSize bytes. It counts bytes as they
 * pass through and throws IOException when the stream ends early or runs past that size. With
 * truncateToSize, each read is capped at the remaining count, and reading stops at the limit
 * instead of overrunning.
 */
package unnamed

import java.io.IOException

internal class FixedLengthSource(
  delegate: Source,
  private val expectedSize: Long,
  private val truncateToSize: Boolean,
) : ForwardingSource(delegate) {
  private var bytesRead = 0L

  override fun read(sink: Buffer, byteCount: Long): Long {
    var requestedByteCount = byteCount
    var passthruByteCount: Long

    when {
      // Once past the limit, read zero bytes so the check below throws again.
      bytesRead > expectedSize -> {
        requestedByteCount = 0
      }
      truncateToSize -> {
        if (bytesRead == expectedSize) return -1L
        val bytesRemaining = expectedSize - bytesRead
        requestedByteCount = minOf(requestedByteCount, bytesRemaining)
      }
    }

    passthruByteCount = super.read(sink, requestedByteCount)

    if (passthruByteCount != -1L) {
      bytesRead += passthruByteCount
    }
    if (bytesRead < expectedSize && passthruByteCount == -1L ||
      bytesRead > expectedSize
    ) {
      if (passthruByteCount > 0 && bytesRead > expectedSize) {
        // Chop back the recent bytes read before throwing
        val totalBytesAfterRead = sink.size()
        // For example, with expectedSize 10 and bytesRead 13, the last 3 bytes are cut from sink
        // before throwing.
        truncateSink(sink, totalBytesAfterRead - (bytesRead - expectedSize))
      }

      throw IOException("expected $expectedSize bytes but got $bytesRead")
    }

    return passthruByteCount
  }

  private fun truncateSink(
    sink: Buffer,
    newSize: Long
  ) {
    // Move everything out, then write back only the first newSize bytes.
    val overrun = Buffer().apply {
      writeAll(sink)
    }

    sink.write(overrun, newSize)

    overrun.clear()
  }
}
