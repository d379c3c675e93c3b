package unnamed

import java.io.Closeable
import java.util.zip.Inflater

/**
 * Inflates raw deflated messages.
 *
 * Each message is appended with the trailer `0x00 0x00 0xff 0xff` and inflated back into the
 * message buffer.
 */
internal class MessageInflater(
  private val noContextTakeover: Boolean
) : Closeable {
  private val deflatedBytes = Buffer4()
  private val inflater = Inflater(true)
  private val inflaterSource = InflaterSource(deflatedBytes, inflater)

  fun inflate(messageBuffer: Buffer4) {
    // A non-empty buffer means an earlier inflate left bytes undrained.
    require(deflatedBytes.size == 0L)

    if (noContextTakeover) {
      // Without context takeover, each message inflates with a fresh dictionary.
      inflater.reset()
    }

    deflatedBytes.writeAll(messageBuffer)
    deflatedBytes.writeInt(0x0000_ffff)

    // bytesRead is cumulative, so the stop point is offset from it.
    val totalBytesToRead = inflater.bytesRead + deflatedBytes.size

    do {
      inflaterSource.readOrInflate(messageBuffer, Long.MAX_VALUE)
    } while (inflater.bytesRead < totalBytesToRead && !inflater.finished())
  }

  override fun close() = inflaterSource.close()
}
