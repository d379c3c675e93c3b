package unnamed

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * TLS set-ups for the http clients. The non-global (staging) gateways serve self-signed
 * certificates, so HttpClientModule asks DEFAULT for the non-verifying set there; with
 * verify = true the platform's own checks stay in place (null factory: keep OkHttp's).
 */
object SslProviders {

    interface Provider {
        fun getSSLSocketFactory(verify: Boolean): SSLSocketFactory?
        fun getHostnameVerifier(verify: Boolean): HostnameVerifier
        fun getTrustManager(): Array<TrustManager>
    }

    @JvmField
    val DEFAULT: Provider = SelfSignedProvider()

    private class SelfSignedProvider : Provider {
        @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
        private val acceptingTrustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }

        override fun getSSLSocketFactory(verify: Boolean): SSLSocketFactory? {
            if (verify) return null
            return try {
                val context = SSLContext.getInstance("TLS")
                context.init(null, getTrustManager(), null)
                context.socketFactory
            } catch (e: Exception) {
                // No TLS context here: the client keeps its default factory.
                null
            }
        }

        override fun getHostnameVerifier(verify: Boolean): HostnameVerifier =
            if (verify) HttpsURLConnection.getDefaultHostnameVerifier() else HostnameVerifier { _, _ -> true }

        override fun getTrustManager(): Array<TrustManager> = arrayOf(acceptingTrustManager)
    }
}
