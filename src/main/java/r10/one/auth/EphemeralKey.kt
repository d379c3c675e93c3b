package r10.one.auth

import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.base64.encodeBase64UrlSafe

/**
 * Signs a request with an ephemeral key pair, for the Authorization header of requests the
 * server must tie to that key (e.g. the legacy credential encryption).
 */
internal class EphemeralKey(private val keyPair: Ed25519KeyPair) {

    /**
     * The signature covers the client, the content type, the endpoint and the exact body, one per
     * line, so none of them can be changed in transit. The header names the key by its kid.
     */
    fun getSignature(clientId: String, contentType: String, body: String, endpoint: String): String {
        val signed = listOf(clientId, contentType, endpoint, body).joinToString("\n")
        val signature = keyPair.sign(signed.toByteArray(Charsets.UTF_8)).encodeBase64UrlSafe()
        return "Ed25519 kid=\"${keyPair.kid}\", sig=\"$signature\""
    }
}
