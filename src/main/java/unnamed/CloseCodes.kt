/*
 * Validates close codes and XOR-masks payload bytes in place. describeInvalidCode returns an error
 * message or null, and requireValidCode turns that message into an IllegalArgumentException.
 * maskPayload starts on the cursor's current segment and follows every later one.
 */
package unnamed

import okio.Buffer

object CloseCodes {

    fun describeInvalidCode(code: Int): String? {
        if (code in 1000..4999) {
            // Example: 1005 and 2000 are rejected as reserved, while 1000 and 3000 give null.
            if (code in 1004..1006 || code in 1015..2999) {
                return "Code $code is reserved and may not be used."
            } else {
                return null
            }
        }
        return "Code must be in range [1000,5000): $code"
    }

    fun requireValidCode(code: Int) {
        describeInvalidCode(code)?.let {
            throw IllegalArgumentException(it)
        }
    }

    fun maskPayload(readBuffer: Buffer.UnsafeCursor, mask: ByteArray) {
        var maskIndex = 0
        do {
            val currentBuffer = readBuffer.data
            val startIndex = readBuffer.start
            val endIndex = readBuffer.end

            if (currentBuffer != null) {
                for (i in startIndex until endIndex) {
                    val currentMaskIndex = maskIndex % mask.size
                    currentBuffer[i] = (currentBuffer[i].toInt() xor mask[currentMaskIndex].toInt()).toByte()
                    // Stays below mask.size after wrapping, so the mask phase carries across
                    // segment boundaries.
                    maskIndex = currentMaskIndex + 1
                }
            }
        } while (readBuffer.next() != -1)
    }
}
