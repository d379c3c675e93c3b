/*
 * Precomputes the encoded bytes of '[', ']' and ',' for one charset.
 */
package unnamed

import java.nio.charset.Charset

class JsonDelimiters(charset: Charset) {
    /**
     * UTF-8 uses the direct String encoding. Other charsets go through CharsetCoder with a new
     * encoder for each value, so an array may be longer than one byte.
     */
    val openBracket: ByteArray = if (charset == Charsets.UTF_8) {
        "[".encodeToByteArray()
    } else {
        CharsetCoder.encode(charset.newEncoder(), "[", 0, 1)
    }
    val closeBracket: ByteArray = if (charset == Charsets.UTF_8) {
        "]".encodeToByteArray()
    } else {
        CharsetCoder.encode(charset.newEncoder(), "]", 0, 1)
    }

    val comma: ByteArray = if (charset == Charsets.UTF_8) {
        ",".encodeToByteArray()
    } else {
        CharsetCoder.encode(charset.newEncoder(), ",", 0, 1)
    }
}
