package r10.one.auth

/**
 * An artifact (token or cookie) that is valid from [issuedAt] until [expiresAt], both in epoch
 * milliseconds.
 */
interface ExpiringArtifact {
    val issuedAt: Long
    val expiresAt: Long
}
