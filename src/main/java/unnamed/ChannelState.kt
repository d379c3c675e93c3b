/*
 * Builds channel state: the result of j0() on the given channel is stored first, buffer and
 * segment start from BufferChunk.empty, and config is read from that stored channel.
 */
package unnamed

import java.nio.ByteBuffer

internal class ChannelState(channel: Tx) {
    @JvmField
    var channel: Tx

    @JvmField
    var buffer: ByteBuffer

    @JvmField
    var segment: BufferChunk

    @JvmField
    var config: BytePacket

    init {
        this.channel = channel.j0()
        buffer = BufferChunk.empty.g()
        segment = BufferChunk.empty
        config = this.channel.J().b
    }
}
