/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 lowercase hex
 * characters. It logs the input, the byte array and the digest length as warnings along the way.
 */
package unnamed

import java.security.MessageDigest
import java.util.Formatter

object Sha1Hasher {
    val TAG = Sha1Hasher::class.java.getName()
    fun sha1Hex(input: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-1")
        DebugLog.logWarning(
            TAG,
            "Input to get SHA-1 = $input"
        )
        val inputByte = input.toByteArray()
        DebugLog.logWarning(
            TAG,
            "inputByte of $input = $inputByte"
        )
        messageDigest.update(inputByte)
        val messageDigestResult = messageDigest.digest()
        DebugLog.logWarning(
            TAG,
            "messageDigestResult length = " + messageDigestResult.size
        )
        val formatter = Formatter()
        for (b in messageDigestResult) {
            // Formatter prints a negative Byte as unsigned with %x, so -1 becomes "ff", and %02
            // pads 10 to "0a".
            formatter.format("%02x", b)
        }
        val formatterResult = formatter.toString()
        formatter.close()
        return formatterResult
    }
}
