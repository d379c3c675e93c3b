/*
 * Builds a packet in memory from pooled buffer chunks inherited from BufferedOutput. flushBuffer
 * and writeRaw do nothing, so written bytes stay in the chunk chain. toReadPacket then wraps that
 * chain from head in a ReadPacket. The append overrides only narrow the return type so that
 * chained calls keep a PacketBuilder.
 */
package unnamed

import java.nio.ByteBuffer

public class PacketBuilder(
  pool: ObjectPool<BufferChunk> = BufferChunk.pool
) : BufferedOutput(pool) {

  public override fun flushBuffer() {
  }

  public override fun writeRaw(
    source: ByteBuffer,
    offset: Int,
    length: Int
  ) {
  }

  public override fun append(value: Char): PacketBuilder {
    // The cast relies on the base append returning this same builder.
    return super.append(value) as PacketBuilder
  }

  public override fun append(value: CharSequence?): PacketBuilder {
    return super.append(value) as PacketBuilder
  }

  public override fun append(
    value: CharSequence?,
    startIndex: Int,
    endIndex: Int
  ): PacketBuilder {
    return super.append(value, startIndex, endIndex) as PacketBuilder
  }


  public val writtenSize: Int
    get() = bytesWritten()

  public fun isEmpty(): Boolean = bytesWritten() == 0

  public override fun toString(): String = "BytePacketBuilder($writtenSize bytes written)"
  public fun toReadPacket(): ReadPacket {
    // The size is captured before the packet is built and passed in together with the chain.
    val size = writtenSize
    val readPacket = ReadPacket(
        head ?: return ReadPacket.empty,
        size,
        pool
    )

    return readPacket
  }
}
