// Stand-in (../shared/STANDINS.md): the CA that this JVM trusts for the stand-in, and the server certificate it
// signs for every host that the code names.
package standins

import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.io.File
import javax.net.ssl.SSLContext
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * One CA for the whole JVM: made at the start of the run (before anything opens a TLS connection, which fixes the
 * JVM's default trust), kept in `target/stand-ins/ca.p12`, and named by `javax.net.ssl.trustStore`. Robolectric's
 * sandboxes load this class once each; they find the CA through the system properties and the file.
 */
object Trust {
    private const val PASSWORD = "stand-ins"

    /** Each host the app and its SDKs name. */
    val hosts = listOf(
        "api-host.example", "help.example", "app.example", "app.shop.example", "service.example", "sso.example",
        "login.example", "auth.example", "staging.auth.example", "login.account.example", "stg.login.account.example",
        "token.id.example", "24x7.app.engine.example", "gateway-api.global.example", "gateway-api.intra.example",
        "stg.gateway-api.example", "gateway-api.example", "gateway-api.global.shop.example",
        "prod.api-catalogue.gateway-api.global.example", "stg.api-catalogue.gateway-api.global.example",
        "collector.example", "stg.collector.example", "tracker.example", "staging.tracker.example", "tracking.example",
        "pnp.example", "push.example", "reward.api.example", "visearch.raltano.com", "images.example",
        "social.shop.example", "social.market.example", "social.example", "short.example", "share.example",
        "collections.example", "shop.example", "www.shop.example", "market.example", "www.market.example",
        "app.market.example", "www.marketplace.example", "goods.shop.example", "goods.market.example",
        "portal.shop.example", "affiliate.example", "links.affiliate.example", "hb.afl.example", "market-net.example",
        "static.example", "privacy.example", "privacy.company.example", "developers.example",
        "support.analytics-vendor.example", "prod.checkproxy.example", "cdnhost.example", "store.cdnhost.example",
        "tstore.cdnhost.example", "gallery.cdnhost.example", "image.cdn.example", "images.photos.example",
        "image.space.photos.example", "img.photos-cdn.example", "static.photos-cdn.example", "media.storage-a.example",
        "thumbs.storage-b.example", "room.valvilio.co.jp", "my.valvilio.co.jp", "www.valvilio.co.jp",
        "firebaseremoteconfig.googleapis.com",
    )

    private var context: SSLContext? = null

    /** The server's side of the handshake, after making sure this JVM trusts the CA. */
    @Synchronized
    fun install(): SSLContext = context ?: run {
        val ca = ca()
        val server = HeldCertificate.Builder().commonName("stand-in").signedBy(ca)
            .apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
        val certificates = HandshakeCertificates.Builder().heldCertificate(server, ca.certificate()).build()
        SSLContext.getInstance("TLS", "SunJSSE")
            .apply { init(arrayOf(certificates.keyManager()), arrayOf(certificates.trustManager()), null) }
            .also { context = it }
    }

    /** The JVM's CA, made by the first caller and read back by the others. */
    private fun ca(): HeldCertificate {
        val file = File(System.getProperty("stand-ins.ca") ?: return make())
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val certificate = store.getCertificate("ca") as X509Certificate
        return HeldCertificate(KeyPair(certificate.publicKey, store.getKey("ca", PASSWORD.toCharArray()) as PrivateKey), certificate)
    }

    private fun make(): HeldCertificate {
        val ca = HeldCertificate.Builder().commonName("stand-in CA").certificateAuthority(0).build()
        val dir = File("target/stand-ins").apply { mkdirs() }
        val caFile = File(dir, "ca.p12")
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("ca", ca.keyPair().private, PASSWORD.toCharArray(), arrayOf(ca.certificate()))
            caFile.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        val trustFile = File(dir, "trust.p12")
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in-ca", ca.certificate())
            trustFile.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        System.setProperty("stand-ins.ca", caFile.absolutePath)
        System.setProperty("javax.net.ssl.trustStore", trustFile.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // The JDK's TLS sets up its key exchange groups once; Robolectric then puts Conscrypt first among the security
        // providers, whose EC parameters the JDK can't start from. Set up now, it serves the stand-in for the run.
        SSLContext.getDefault().socketFactory.createSocket().close()
        return ca
    }

    /** Surefire's listener: the CA is made before the first test, so every TLS client of the run trusts it. */
    class AtStart : RunListener() {
        override fun testRunStarted(description: Description?) {
            install()
        }
    }
}
