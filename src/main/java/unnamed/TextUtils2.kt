package unnamed

// Combines the chars at index and index + 1 into one int, the first shifted left by 7 bits
fun String.charPairAt(index: Int): Int {
    // Needs index + 1 < length; e.g. "AB" at 0 gives 65*128+66 = 8386.
    return (this[index].code shl 7) + this[index + 1].code
}
