/*
 * Percent-encodes and decodes URL text over the range pos until limit of a String. Each public
 * function first scans that range, and if nothing needs changing it returns the plain substring.
 * Otherwise it creates a ux and calls D with the range pos..i, finishes the rest with writeEncoded
 * or writeDecoded, and returns the result of z0(). The scan conditions in percentEncodeCodePoints
 * repeat those that writeEncoded uses to pick the escaping branch, so the slow path starts at the
 * first character that can change.
 */
package unnamed

import java.nio.charset.Charset

/**
 * URLのパーセントエンコード／デコード処理。
 */
internal object PercentCodec {

    /**
     * Indexed by a 4-bit value from 0 to 15, and uppercase, so escapes come out as %2B rather than
     * %2b.
     */
    private val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F',
    )

    /**
     * Delegates with charset null, which writeEncoded handles in the same branch as UTF-8.
     */
    fun String.percentEncode(
        pos: Int = 0,
        limit: Int = this.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false,
    ): String = percentEncodeCodePoints(
        pos,
        limit,
        encodeSet,
        alreadyEncoded,
        strict,
        plusIsSpace,
        unicodeAllowed,
        null,
    )

    fun String.percentEncodeCodePoints(
        pos: Int = 0,
        limit: Int = this.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false,
        charset: Charset? = null,
    ): String {
        var i = pos
        while (i < limit) {
            // codePointAt reads a surrogate pair as one code point, and i advances by charCount,
            // so a supplementary character is checked whole.
            val codePoint = this.codePointAt(i)
            when {
                // Encoding is needed for control characters below 0x20, for 0x7f, and for
                // non-ASCII unless unicodeAllowed. It is also needed for anything in encodeSet,
                // for '%' unless alreadyEncoded (or, in strict mode, for a '%' that is not a valid
                // triplet), and for '+' when plusIsSpace.
                codePoint < 0x20 ||
                    codePoint == 0x7f ||
                    codePoint >= 0x80 && !unicodeAllowed ||
                    codePoint.toChar() in encodeSet ||
                    codePoint == '%'.code &&
                    (!alreadyEncoded || strict && !isEncodedTripletAt(i, limit)) ||
                    codePoint == '+'.code &&
                    plusIsSpace
                -> {
                    // Slow path: the character at i requires encoding!
                    return ux().run {
                        // 指定されたポジションまでコピーできる
                        D(this@percentEncodeCodePoints, pos, i)
                        writeEncoded(
                            input = this@percentEncodeCodePoints,
                            pos = i,
                            limit = limit,
                            encodeSet = encodeSet,
                            alreadyEncoded = alreadyEncoded,
                            strict = strict,
                            plusIsSpace = plusIsSpace,
                            unicodeAllowed = unicodeAllowed,
                            charset = charset,
                        )
                        z0()
                    }
                }

                else ->
                    // This character doesn't need encoding. Keep going.
                    i += Character.charCount(codePoint)
            }
        }

        // Fast path: no characters required encoding.
        return substring(pos, limit)
    }

    private fun String.isEncodedTripletAt(pos: Int, limit: Int): Boolean {
        // pos + 2 < limit keeps both look-ahead reads inside the range, and each of the two
        // following characters must give a z() result other than -1.
        return pos + 2 < limit &&
            this[pos] == '%' &&
            this[pos + 1].z() != -1 &&
            this[pos + 2].z() != -1
    }

    fun String.percentDecode(pos: Int = 0, limit: Int = this.length, plusIsSpace: Boolean = false): String {
        // Scans chars rather than code points; only '%', and '+' when plusIsSpace, move to the
        // slow path.
        for (i in pos until limit) {
            val c: Char = this[i]
            if (c == '%' || c == '+' && plusIsSpace) {
                // Slow path: the character at i requires decoding!
                return ux().run {
                    // 指定されたポジションまでコピーできる
                    D(this@percentDecode, pos, i)
                    writeDecoded(this@percentDecode, i, limit, plusIsSpace)
                    z0()
                }
            }
        }
        // Fast path: no characters required decoding.
        return substring(pos, limit)
    }

    private fun ux.writeEncoded(
        input: String,
        pos: Int = 0,
        limit: Int = input.length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false,
        charset: Charset? = null,
    ) {
        // Created at the first character that needs escaping and reused for each later one; the
        // drain loop below empties it every time.
        var encodedCharBuffer: ux? = null // Lazily allocated.
        var codePoint: Int
        var i = pos
        while (i < limit) {
            codePoint = input.codePointAt(i)
            when {
                // With alreadyEncoded, tab, newline, code point 12 and carriage return are dropped
                // from the output rather than escaped.
                alreadyEncoded && (codePoint == '\t'.code || codePoint == '\n'.code || codePoint == 12 || codePoint == '\r'.code) -> {
                    // Skip this character.
                }

                codePoint == ' '.code && (encodeSet === " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~") -> {
                    // Encode ' ' as '+'.
                    A("+")
                }

                codePoint == '+'.code && plusIsSpace -> {
                    // Encode '+' as '%2B' unless already encoded.
                    A(if (alreadyEncoded) "+" else "%2B")
                }

                codePoint < 0x20 ||
                    codePoint == 0x7f ||
                    codePoint >= 0x80 && !unicodeAllowed ||
                    codePoint.toChar() in encodeSet ||
                    codePoint == '%'.code &&
                    (!alreadyEncoded || strict && !input.isEncodedTripletAt(i, limit))
                -> {
                    // Percent encode this character.
                    if (encodedCharBuffer == null) {
                        encodedCharBuffer = ux()
                    }

                    // No charset or UTF-8 goes through o(codePoint); any other charset hands W0
                    // this code point's char range together with the charset.
                    if (charset == null || charset == Charsets.UTF_8) {
                        encodedCharBuffer.o(codePoint)
                    } else {
                        encodedCharBuffer.W0(input, i, i + Character.charCount(codePoint), charset)
                    }

                    // Each byte read becomes '%' plus two hex digits. For byte 0xE3, shr 4 and 0xf
                    // gives 14 ('E') and and 0xf gives 3, so the output is %E3. The 0xf mask keeps
                    // the index within 0..15 even when b.toInt() is negative.
                    while (!encodedCharBuffer.e0()) {
                        val b = encodedCharBuffer.readByte()
                        writeByte('%'.code)
                        writeByte(HEX_DIGITS[b.toInt() shr 4 and 0xf].code)
                        writeByte(HEX_DIGITS[b.toInt() and 0xf].code)
                    }
                }

                else ->
                    // This character doesn't need encoding. Just copy it over.
                    o(codePoint)
            }
            // Advances by one or two chars, so a surrogate pair is consumed together.
            i += Character.charCount(codePoint)
        }
    }

    private fun ux.writeDecoded(encoded: String, pos: Int, limit: Int, plusIsSpace: Boolean) {
        var i = pos
        while (i < limit) {
            val codePoint: Int = encoded.codePointAt(i)
            when {
                // Because i + 2 < limit is required, a '%' in either of the last two positions of
                // the range falls through and is copied as is.
                codePoint == '%'.code && i + 2 < limit -> {
                    val d1 = encoded[i + 1].z()
                    val d2 = encoded[i + 2].z()
                    if (d1 != -1 && d2 != -1) {
                        // The two values combine as high and low nibble, so 2 and 11 give 43.
                        // Together with the charCount step below, i += 2 moves past all three
                        // characters.
                        writeByte((d1 shl 4) + d2)
                        i += 2
                    } else {
                        // A malformed escape keeps the '%', and the next two characters are then
                        // processed normally.
                        o(codePoint)
                    }
                }

                codePoint == '+'.code && plusIsSpace -> {
                    writeByte(' '.code)
                }

                else -> o(codePoint)
            }
            i += Character.charCount(codePoint)
        }
    }
}
