package r10.one.auth.internal

import com.google.crypto.tink.subtle.Ed25519Sign
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import r10.one.auth.internal.base64.encodeBase64UrlSafe

/**
 * An ephemeral Ed25519 key pair a session's tokens are bound to. [kid] names it to the server
 * and in storage; [x] is the public key, base64url (the JWK "x" member).
 */
class Ed25519KeyPair internal constructor(
    val kid: String,
    private val publicKey: ByteArray,
    private val privateKey: ByteArray,
) {
    val x: String
        get() = publicKey.encodeBase64UrlSafe()

    fun sign(bytes: ByteArray): ByteArray = Ed25519Sign(privateKey).sign(bytes)

    /** The public key as the JWK the token endpoint reads (parameter r10_cepk). */
    fun publicKeyExchangeFormat(): String = buildJsonObject {
        put("kty", "OKP")
        put("crv", "Ed25519")
        put("kid", kid)
        put("x", x)
    }.toString()

    internal fun privateKeyBytes(): ByteArray = privateKey.copyOf()

    companion object {
        internal fun generate(kid: String): Ed25519KeyPair =
            Ed25519Sign.KeyPair.newKeyPair().let { Ed25519KeyPair(kid, it.publicKey, it.privateKey) }
    }
}
