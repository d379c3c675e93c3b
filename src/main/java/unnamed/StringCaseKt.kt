package unnamed

/**
 * Wraps the string in a [CaseInsensitiveString] which uses a case insensitive hashcode and case insensitive equality.
 */
fun String.asCaseInsensitive() = CaseInsensitiveString(this)

/**
 * DIY case insensitive performant comparison for non-latin characters.
 */
internal fun Char.toLowerChar(): Char {
    return when {
        // ASCII capitals are shifted directly, so 'C' becomes 'a' + 2 = 'c'. Other ASCII is
        // returned as is, and only non-ASCII goes through lowercaseChar.
        this in 'A'..'Z' -> 'a' + (this - 'A')
        this.code < 128 -> this
        else -> this.lowercaseChar()
    }
}

/**
 * DIY case insensitive performant comparison for non-latin characters.
 */
internal fun String.toLowerCase(): String {
    var idx = -1

    for (i in this.indices) {
        if (this[i].toLowerChar() != this[i]) {
            idx = i
            break
        }
    }

    // If the string is already all lower case, don't create a new object
    if (idx == -1) {
        return this
    }

    val sb = StringBuilder(this.length)
    // Everything before idx is already lower case and is copied unchanged. For "abC", "ab" is
    // copied and lowering starts at index 2.
    sb.append(this, 0, idx)
    for (i in idx..this.lastIndex) {
        sb.append(this[i].toLowerChar())
    }
    return sb.toString()
}
