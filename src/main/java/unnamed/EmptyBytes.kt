/*
 * Shared zero-capacity ByteBuffer and a BytePacket constructed with 0.
 */
package unnamed

import java.nio.ByteBuffer

internal val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0)
internal val EMPTY_PACKET = BytePacket(0)
