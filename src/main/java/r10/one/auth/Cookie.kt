package r10.one.auth

/**
 * A session cookie for [domain] and its lifetime (epoch milliseconds).
 */
data class Cookie(
    val name: String,
    val value: String,
    val domain: String?,
    override val expiresAt: Long,
    override val issuedAt: Long = System.currentTimeMillis(),
) : ExpiringArtifact {
    override fun toString(): String = "Cookie(name=$name, domain=$domain, expiresAt=$expiresAt)"
}
