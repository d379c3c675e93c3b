package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.Random

/** Writes WebSocket frames for a single WebSocket. */
class WebSocketWriter(
    /**
     * If true this writer assumes that it is the client on the protocol. This writer will mask all
     * outgoing frames.
     */
    private val client: Boolean,
    private val sink: Ex,
    /** The [Random] instance to use to generate the mask key for masked frames. */
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long,
) : Closeable {
    /** Holds the contents of the current outgoing message frame. */
    private val messageBuffer = ux()

    /** The [sink]'s buffer. Write to this and then flush/emit [sink].  */
    private val sinkBuffer = sink.c()

    /**
     * Only a client masks its frames, so a server writer never allocates the mask key or cursor.
     */
    private val maskKey = if (client) ByteArray(4) else null
    private val maskCursor = if (client) ux.c() else null

    private var closed = false

    private var deflater: EV0? = null

    /**
     * Send a close frame with optional code and reason.
     *
     * @param code Status code or `0`.
     */
    fun writeClose(
        code: Int,
        reason: my?,
    ) {
        // With neither a code nor a reason, the close frame carries an empty payload.
        var payload = my.e_3
        if (code != 0 || reason != null) {
            // Code must be valid.
            if (code != 0) z12.a.c(code)
            val buffer = ux()
            // The two-byte code goes first and the reason bytes follow it, so a reason is never
            // sent without a code field.
            buffer.writeShort(code)
            if (reason != null) buffer.B(reason)
            payload = buffer.t0()
        }
        try {
            writeFrame(8, payload)
        } finally {
            // Set in finally, so even a failed close frame stops any later write from going out.
            closed = true
        }
    }

    /**
     * Writes a ping frame.
     *
     * @throws IOException when this writer has already been closed
     */
    @Throws(IOException::class)
    fun writePing(payload: my) {
        writeFrame(9, payload)
    }

    /**
     * Writes a pong frame.
     *
     * @throws IOException when this writer has already been closed
     */
    @Throws(IOException::class)
    fun writePong(payload: my) {
        writeFrame(10, payload)
    }

    @Throws(IOException::class)
    fun writeFrame(
        opcode: Int,
        payload: my,
    ) {
        if (closed) throw IOException("closed")

        val b0 = 0x80 /* FIN */ or opcode

        val payloadSize = payload.C()
        // Control frames fit their length in the 7 bits of the second header byte, so 125 bytes is
        // the largest allowed.
        require(payloadSize <= 125) { "Payload size must be less than or equal to 125" }
        sinkBuffer.writeByte(b0)
        if (client) {
            sinkBuffer.writeByte(0x80 or payloadSize.toInt()) // length bit & length

            random.nextBytes(maskKey!!)
            sinkBuffer.write(maskKey)

            if (payloadSize > 0) {
                // Only the payload just appended is masked, starting at this offset, so the header
                // bytes already in the buffer stay unmasked.
                val payloadStart = sinkBuffer.size()
                sinkBuffer.B(payload)

                sinkBuffer.a0(maskCursor!!)
                maskCursor.p(payloadStart)
                z12.a.b(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            sinkBuffer.writeByte(payloadSize.toInt())
            sinkBuffer.B(payload)
        }

        sink.flush()
    }

    /**
     * Closes the Writer, this will not physically close the Socket, but the Deflater will be closed
     */
    @Throws(IOException::class)
    override fun close() {
        // Only the deflater is released here; the sink stays open.
        deflater?.close()
    }

    /** Write a message payload frame. Called once per individual frame rather than per message.  */
    @Throws(IOException::class)
    fun writeMessage(
        formatOpcode: Int,
        data: my,
    ) {
        if (closed) throw IOException("closed")

        messageBuffer.B(data)

        var b0 = (0x80 /* FIN */ or formatOpcode)
        // Payloads smaller than minimumDeflateSize are sent uncompressed, even when per-message
        // deflate is on.
        if (perMessageDeflate && data.C() >= minimumDeflateSize) {
            (deflater ?: EV0(noContextTakeover).also { deflater = it }).a(messageBuffer)

            // 0xC0 sets FIN and RSV1, which marks this frame as compressed.
            b0 = 0xC0 or formatOpcode
        }
        val messageSize = messageBuffer.size()

        sinkBuffer.writeByte(b0)
        val maskBit = if (client) 0x80 else 0
        // Length encoding: up to 125 goes inline, up to 65535 uses marker 126 and a 2-byte length,
        // and anything larger uses 127 and an 8-byte length. For example, 300 bytes is written as
        // 126 followed by 0x012C.
        if (messageSize <= 125L) {
            sinkBuffer.writeByte((messageSize or maskBit.toLong()).toInt())
        } else if (messageSize <= 0xffff) {
            sinkBuffer.writeByte(126 or maskBit)
            sinkBuffer.writeShort(messageSize.toInt())
        } else {
            sinkBuffer.writeByte(127 or maskBit)
            sinkBuffer.U0(messageSize)
        }

        if (client) {
            random.nextBytes(maskKey!!)
            sinkBuffer.write(maskKey)

            if (messageSize > 0L) {
                messageBuffer.a0(maskCursor!!)
                // messageBuffer holds only this message, so masking starts at offset 0.
                maskCursor.p(0L)
                z12.a.b(maskCursor, maskKey)
                maskCursor.close()
            }
        }

        sinkBuffer.F0(messageBuffer, messageSize)

        sink.m()
    }
}
