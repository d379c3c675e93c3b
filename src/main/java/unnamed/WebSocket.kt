package unnamed

/**
 * A web socket that can send text and binary messages to the remote peer.
 */
interface WebSocket {
    /**
     * Sends a text message to the remote peer.
     */
    fun send(text: String): Boolean
    /**
     * Sends a binary message to the remote peer.
     */
    fun send(bytes: ByteString): Boolean
    /**
     * Closes this web socket with the given status code and reason.
     */
    fun close(code: Int, reason: String?): Boolean

    /**
     * Cancels this web socket.
     */
    fun cancel()

    /**
     * Builds a WebSocket from an HttpRequest2, taking the listener in the same call.
     */
    interface Factory {
        fun newWebSocket(request: HttpRequest2, listener: WebSocketListener): WebSocket
    }
}
