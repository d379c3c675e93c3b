package r10.one.auth.internal

import r10.one.auth.ExpiringArtifact

/** Whole seconds until expiry; negative once expired. */
internal val ExpiringArtifact.secondsLeft: Long
    get() = Math.floorDiv(expiresAt - System.currentTimeMillis(), 1000L)

/**
 * How much of the lifetime is left, 0..100. An artifact with no lifetime (expiresAt not after
 * issuedAt) has none left.
 */
internal val ExpiringArtifact.ttlPercentageLeft: Double
    get() {
        val lifetime = expiresAt - issuedAt
        if (lifetime <= 0) return 0.0
        val left = expiresAt - System.currentTimeMillis()
        return (left * 100.0 / lifetime).coerceIn(0.0, 100.0)
    }

/** Splits at the first [delimiter]; without it, the whole string and an empty second part. */
internal fun String.splitToPair(delimiter: Char): Pair<String, String> {
    val index = indexOf(delimiter)
    return if (index < 0) this to "" else substring(0, index) to substring(index + 1)
}
