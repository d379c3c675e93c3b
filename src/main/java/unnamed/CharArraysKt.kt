/*
 * isLowerCase is true whenever lowercasing leaves the char unchanged, so digits and punctuation
 * count; toCharArray copies each char into a new array.
 */
package unnamed

fun Char.isLowerCase(): Boolean = Character.toLowerCase(this) == this
fun String.toCharArray(): CharArray {
    val n = this.length
    val result = CharArray(n)

    for (i in 0 until n) {
        result[i] = this[i]
    }

    return result
}
