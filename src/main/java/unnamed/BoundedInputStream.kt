/*
 * Wraps an InputStream and passes reads, skips and close straight to it. available() reports a
 * fixed large count until any read returns -1, and reports 0 after that.
 */
package unnamed

import java.io.InputStream

/**
 * Reports 1GB as available until the end of the source stream is reached.
 */
internal class BoundedInputStream(private val source: InputStream) : InputStream() {

  @Suppress("MagicNumber")
  private var remaining: Int = 1024 * 1024 * 1024

  override fun read(): Int {
    return recordBytesRead(source.read())
  }

  override fun read(b: ByteArray?): Int {
    return recordBytesRead(source.read(b))
  }

  override fun read(b: ByteArray?, off: Int, len: Int): Int {
    return recordBytesRead(source.read(b, off, len))
  }

  /**
   * Only the end-of-stream marker changes remaining; positive byte counts are passed through
   * without being subtracted.
   */
  private fun recordBytesRead(bytesRead: Int): Int {
    if (bytesRead == -1) {
      remaining = 0
    }

    return bytesRead
  }

  override fun available(): Int {
    return remaining
  }

  override fun close() {
    source.close()
  }

  override fun skip(n: Long): Long {
    return source.skip(n)
  }
}
