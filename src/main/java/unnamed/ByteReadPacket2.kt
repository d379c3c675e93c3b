/*
 * Input packet over a fixed chain of buffer chunks. The constructor marks that no further chunks
 * are available, the refill hooks supply nothing and closing does nothing, so all data comes from
 * the chunks passed in.
 */
package unnamed

import java.nio.ByteBuffer

class ByteReadPacket2(
    head: BufferChunk,
    remaining: Long,
    pool: ObjectPool<BufferChunk>
) : AbstractInput(head, remaining, pool) {
    init {
        markNoMoreChunksAvailable()
    }

    override fun prepareReadHead(): BufferChunk? {
        return null
    }

    override fun readFromBuffer(destination: ByteBuffer, offset: Int, length: Int): Int {
        return 0
    }

    override fun closeImpl() {
    }

    override fun toString(): String {
        return "ByteReadPacket($remaining bytes remaining)"
    }

    companion object {
    /**
     * Empty is a zero-length packet built on BufferChunk's Empty chunk and EmptyPool.
     */
    val Empty = BufferChunk.let { nonPool ->
        ByteReadPacket2(nonPool.Empty, 0L, nonPool.EmptyPool)
    }
    }
}
