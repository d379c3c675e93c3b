/*
 * TLS strategy for OkHttp sockets: an adapter reports whether it is supported, matches sockets,
 * applies a hostname and protocol list, and reads back the selected protocol.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal interface TlsSocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTls(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<Protocol>,
    )

    val isSupported: Boolean
}
