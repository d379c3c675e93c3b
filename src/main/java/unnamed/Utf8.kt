/*
 * Decodes UTF-8 bytes one code point at a time, summing UTF-16 lengths until a requested code
 * point count is reached. It returns -1 on a control character or malformed sequence. Also holds a
 * lowercase hex digit table and a helper that writes a ByteString range into a buffer.
 */
package unnamed

private const val REPLACEMENT_CODE_POINT = 0xfffd

/**
 * Returns the number of UTF-16 chars taken by the first [codePointCount] code points of [s], or -1
 * if a control character or a malformed sequence comes before them.
 */
fun validatedUtf8Size(s: ByteArray, codePointCount: Int): Int {
    var res = 0
    var i = 0
    val size = s.size
    var off = 0
    // A bad or truncated sequence keeps byteCount 1 and the replacement code point, so the checks
    // below end the loop with -1.
    while (i < size) {
        val b0: Int = s[i].toInt()
        // Malformed sequences decode to the replacement character.
        var codePoint = REPLACEMENT_CODE_POINT
        var byteCount = 1

        when {
            // 0xxxxxxx
            b0 >= 0 -> {
                codePoint = b0
            }

            // 110xxxxx 10xxxxxx
            b0 shr 5 == -2 -> {
                if (size > i + 1) {
                    val b1 = s[i + 1].toInt()
                    if (b1 and 0xc0 == 0x80) {
                        // Sign extension makes b0 negative, and the xor removes the marker bits.
                        // For C3 A9: 0xFFFFF0C0 xor 0xFFFFF029 = 0xE9.
                        val decoded = b0 shl 6 xor (b1 xor 0xf80)
                        // Values below 0x80 are overlong encodings, such as C0 80, and stay
                        // malformed.
                        if (decoded >= 0x80) {
                            codePoint = decoded
                            byteCount = 2
                        }
                    }
                }
            }

            // 1110xxxx 10xxxxxx 10xxxxxx
            b0 shr 4 == -2 -> {
                if (size > i + 2) {
                    val b1 = s[i + 1].toInt()
                    val b2 = s[i + 2].toInt()
                    if (b1 and 0xc0 == 0x80 && b2 and 0xc0 == 0x80) {
                        val decoded = b0 shl 12 xor (b2 xor 0xfffe1f80.toInt() xor (b1 shl 6))
                        // Rejects overlong forms below 0x800 and UTF-16 surrogate values.
                        if (decoded >= 0x800 && decoded !in 0xd800..0xdfff) {
                            codePoint = decoded
                            byteCount = 3
                        }
                    }
                }
            }

            // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
            b0 shr 3 == -2 -> {
                if (size > i + 3) {
                    val b1 = s[i + 1].toInt()
                    val b2 = s[i + 2].toInt()
                    val b3 = s[i + 3].toInt()
                    if (b1 and 0xc0 == 0x80 && b2 and 0xc0 == 0x80 && b3 and 0xc0 == 0x80) {
                        val decoded = b0 shl 18 xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
                        // Only 0x10000..0x10FFFF is valid for four bytes.
                        if (decoded <= 0x10ffff && decoded !in 0xd800..0xdfff && decoded >= 0x10000) {
                            codePoint = decoded
                            byteCount = 4
                        }
                    }
                }
            }
        }

        // The limit is checked before validation, so the code point at index codePointCount is
        // never examined. A count of 0 returns 0, and empty input also returns 0.
        if (off++ == codePointCount) return res
        // LF (10) and CR (13) pass; other C0 controls, DEL and C1 controls fail.
        if ((codePoint != 10 && codePoint != 13 && (codePoint in 0 until 32 || codePoint in 127 until 160)) ||
            codePoint == REPLACEMENT_CODE_POINT
        ) {
            return -1
        }
        // Supplementary code points take a surrogate pair, so "a" plus an emoji yields 3.
        res += if (codePoint < 0x10000) 1 else 2
        i += byteCount
    }
    return res
}

val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Writes byteCount bytes of internalArray(), starting at offset, into buffer.
 */
fun ByteString.writeTo(buffer: Buffer4, offset: Int, byteCount: Int) {
    buffer.write(internalArray(), offset, byteCount)
}
