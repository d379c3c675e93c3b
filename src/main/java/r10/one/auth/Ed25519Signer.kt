package r10.one.auth

/**
 * Signs with a session's ephemeral Ed25519 key, for requests that must prove they come from the
 * device the session was issued to.
 */
interface Ed25519Signer {
    fun sign(bytes: ByteArray): ByteArray

    /** The raw 32-byte public key. */
    val publicKey: ByteArray
}
