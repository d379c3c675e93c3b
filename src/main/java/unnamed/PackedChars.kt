/*
 * Packs two 16-bit values into one Int, with characters in the high half and bytes in the low
 * half; both are read back unsigned.
 */
package unnamed

@JvmInline
value class PackedChars(private val value: Int) {
    val characters: UShort get() = highBits()
    val bytes: UShort get() = lowBits()

    constructor(characters: Short, bytes: Short) : this(
        (characters.toInt() and 0xFFFF shl 16) or (bytes.toInt() and 0xFFFF)
    )

    private fun lowBits(): UShort = (value and 0xFFFF).toUShort()

    private fun highBits(): UShort = (value ushr 16).toUShort()
}
