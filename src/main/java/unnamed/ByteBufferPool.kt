package unnamed

import java.nio.ByteBuffer

/**
 * Pool of ByteBuffers.
 */
interface ByteBufferPool {

    /**
     * Release the given ByteBuffer.
     */
    fun release(instance: ByteBuffer): Unit

    /**
     * Obtain a ByteBuffer of the given [size].
     */
    fun allocate(size: Int): ByteBuffer
}
