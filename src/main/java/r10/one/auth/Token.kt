package r10.one.auth

import kotlinx.serialization.Serializable

/**
 * A bearer token and its lifetime (epoch milliseconds).
 */
@Serializable
data class Token(
    val value: String,
    override val expiresAt: Long,
    override val issuedAt: Long = System.currentTimeMillis(),
) : ExpiringArtifact {
    val expired: Boolean
        get() = System.currentTimeMillis() >= expiresAt

    // The value is a credential: keep it out of logs.
    override fun toString(): String = "Token(expiresAt=$expiresAt, issuedAt=$issuedAt)"
}
