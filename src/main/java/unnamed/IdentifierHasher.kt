package unnamed

import java.security.MessageDigest

/**
 * Hashes a device identifier so the raw value never leaves the device: SHA-256, lowercase hex.
 */
object IdentifierHasher {

    @JvmStatic
    fun hash(identifier: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(identifier.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
