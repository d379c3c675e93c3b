package unnamed

import java.security.MessageDigest

/**
 * Hashing of the push tokens the registration state stores.
 */
object HashUtil {

    /** SHA-256 of the UTF-8 text as 64 lower-case hex characters. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(toBytes(value))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    fun toBytes(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}
