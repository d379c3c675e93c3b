/*
 * Adapts OkHttp's TLS socket handling to BouncyCastle JSSE sockets: it reads the negotiated ALPN
 * protocol back from a socket and can write OkHttp's protocol names into a socket's ALPN
 * parameters. The companion checks once whether the BouncyCastle provider class can be loaded, and
 * exposes a factory that creates a new adapter for each socket.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.Protocol

class BouncyCastleSocketAdapter : TlsSocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return false
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast requires a BCSSLSocket, so any other SSLSocket throws ClassCastException here;
        // a null or blank negotiated protocol is reported as null.
        val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol
        if (applicationProtocol != null && applicationProtocol != "") {
            return applicationProtocol
        }
        return  null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(sslSocket)) {
            // Reads the socket's parameters, replaces only their ALPN list with the names OkHttp
            // derives from protocols, and assigns the parameters back to the socket.
            val socket = sslSocket as BCSSLSocket
            val params = socket.parameters
            val names = Platform.alpnProtocolNames(protocols)
            params.applicationProtocols = names.toTypedArray()
            socket.parameters = params
        }
    }

    override fun isSupported(): Boolean {
        return IS_AVAILABLE
    }

    companion object {
        fun getFactory(): SocketAdapterFactory {
            return FACTORY
        }
        /**
         * Each create call returns a fresh adapter, so adapters hold no per-socket state.
         */
        private val FACTORY = object : SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return BouncyCastleSocketAdapter.isSupported() && false
            }

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
        /**
         * Evaluated once, when the companion is initialised; passing false to Class.forName checks
         * only that the class exists, without running its static initialisers, and a missing class
         * gives false.
         */
        private val IS_AVAILABLE: Boolean = try {
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider",
                false, javaClass.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        /** @return true if the BouncyCastle JSSE provider can be loaded */
        fun isSupported(): Boolean = IS_AVAILABLE
    }
}
