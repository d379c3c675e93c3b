/*
 * Classifies a Url by scheme: https and wss count as secure, and ws and wss count as WebSocket.
 */
package unnamed

fun Url.isSecureScheme(): Boolean {
    return this.scheme == "https" || this.scheme == "wss"
}

fun Url.isWebSocketScheme(): Boolean = this.scheme == "ws" || this.scheme == "wss"
