/*
 * Configures OkHttp TLS sockets through Android's SSLSockets API by enabling session tickets,
 * setting the ALPN protocol names and reading back the negotiated protocol. The companion's
 * isSupported requires Android at API level Q or later, and buildIfSupported checks it before it
 * creates an adapter. An instance's isSupported returns that same companion value.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import okhttp3.Protocol

/** Socket adapter built on android.net.ssl.SSLSockets. */
@SuppressLint("NewApi")
class PlatformSocketAdapter : TlsSocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun configureTls(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<@JvmWildcard Protocol>
    ) {
        // An IllegalArgumentException from these calls is rethrown as an IOException, so callers
        // handle it like any other connection failure.
        try {
            // Enable session tickets.
            SSLSockets.setUseSessionTickets(sslSocket, true)

            // Enable ALPN.
            val sslParameters = sslSocket.sslParameters
            // The protocol list passes through Platform.alpnProtocolNames, and the edited
            // parameters are passed back to the socket on the next line.
            sslParameters
                    .applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
            sslSocket.setSSLParameters(sslParameters)
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }

    @SuppressLint("NewApi")
    public override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val alpnResult = sslSocket
                    .applicationProtocol
            // Both null and an empty string mean that no protocol was negotiated, and both give
            // null.
            return if (alpnResult == null || alpnResult == "") null
            else alpnResult
        } catch (_: UnsupportedOperationException) {
            // A socket that throws UnsupportedOperationException here also reports no protocol.
            return null
        }
    }

    override val isSupported: Boolean
        get() = Companion.isSupported

    companion object {
        /**
         * Decided by Platform.isAndroid and an API level that provides SSLSockets.
         */
        val isSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /**
         * Gives null when the platform is not Android or the API level is below Q.
         */
        fun buildIfSupported(): TlsSocketAdapter? {
            val adapter = when {
                isSupported -> PlatformSocketAdapter()
                else -> null
            }

            return adapter
        }
    }
}
