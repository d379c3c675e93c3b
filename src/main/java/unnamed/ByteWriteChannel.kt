/*
 * Writes can suspend, whether they fill a buffer of at least min bytes, copy a byte range or drain
 * a whole source, while flush and close return at once.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * An asynchronous channel for writing bytes.
 */
interface ByteWriteChannel {

    val isClosedForWrite: Boolean

    suspend fun write(min: Int = 1, block: (ByteBuffer) -> Unit)

    suspend fun writeBytes(src: ByteArray, offset: Int, length: Int)

    suspend fun writeChannel(src: BufferSource)

    fun flush()

    fun close(cause: Throwable?): Boolean
}
