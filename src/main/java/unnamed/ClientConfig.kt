/*
 * Extends NetworkConfig; the default initializer disables plain and SSL redirects and enables
 * retry on connection failure.
 */
package unnamed

class ClientConfig : NetworkConfig() {
    var clientBuilder: HttpClient2? = null
    var cacheSettings: WebSocket.Factory? = null
    var initializer: (HttpClient2.Builder) -> Unit = {
        it.followRedirects(false)
        it.followSslRedirects(false)
        it.retryOnConnectionFailure(true)
    }
    var timeoutSeconds: Int = 10
}
