package unnamed

internal fun SocketFrame.Close.toCloseException(): WebSocketCloseException? {
    // A close payload under two bytes carries no status code, so no exception is built.
    if (data.size < 2) {
        return null
    }

    // Copy the frame payload into a packet, releasing the builder if writing fails
    val builder = PacketBuilder()
    // The builder is released before rethrowing, so a failed write does not leak it.
    val packet = try {
        builder.writeFully(data)
        builder.build()
    } catch (error: Throwable) {
        builder.release()
        throw error
    }

    // The first two bytes are the close code; the remaining bytes are the message.
    val code = packet.readShort()
    val message = packet.readText()

    return WebSocketCloseException(code, message)
}
