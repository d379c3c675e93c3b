package unnamed

/**
 * Three packed tables. sections picks a block of ranges by the high bits of a code point, ranges
 * maps its low 7 bits to an action, and mappings holds replacement text. sections and ranges
 * entries are 4 chars wide.
 */
internal class DecodeTable(
  val sections: String,
  val ranges: String,
  val mappings: String,
) {
  /**
   * start and end are entry indexes into ranges, with end exclusive. The result is a char offset
   * into ranges.
   */
  fun indexOfRange(
    decoded: Int,
    start: Int,
    end: Int,
  ): Int {
    val key = decoded and 0x7f
    // Binary search over the first char of each 4-char range entry.
    val i =
      run {
        var low = start
        var high = end - 1
        while (low <= high) {
          val mid = (low + high) / 2
          val compare = key.compareTo(ranges[mid * 4].code)
          when {
            compare < 0 -> high = mid - 1
            compare > 0 -> low = mid + 1
            else -> return@run mid
          }
        }
        -low - 1
      }
    // On a miss, this takes the entry just before the insertion point. For example, low = 3 gives
    // i = -4, then (4 - 2) * 4 = 8.
    return if (i >= 0) i * 4 else (-i - 2) * 4
  }

  fun sectionIndex(decoded: Int): Int {
    // Keeps bits 7 to 20 of the code point. For example, 0x1F600 gives 0x3EC.
    val key = decoded and 0x1fff80 shr 7
    // Binary search over the leading char pair of each 4-char section entry.
    val i =
      run {
        var low = 0
        var high = sections.length / 4 - 1
        while (low <= high) {
          val mid = (low + high) / 2
          val compare = key.compareTo(sections.charPairAt(mid * 4))
          when {
            compare < 0 -> high = mid - 1
            compare > 0 -> low = mid + 1
            else -> return@run mid
          }
        }
        -low - 1
      }
    // Same miss rule as indexOfRange: the closest section key below this one.
    return if (i >= 0) i * 4 else (-i - 2) * 4
  }

  /** Returns true if this was decoded successfully. */
  fun decodeCodePoint(
    codePoint: Int,
    sink: Utf8Sink,
  ): Boolean {
    val sectionIndex = sectionIndex(codePoint)
    val rangesStartIndex = sections.charPairAt(sectionIndex + 2)
    // This section's range entries end where the next section's entries start.
    val rangesEndIndex =
      when {
        sectionIndex + 4 < sections.length ->
          sections.charPairAt(sectionIndex + 6)
        else ->
          ranges.length / 4 // Last section goes to the end of the range table.
      }

    val rangesIndex = indexOfRange(codePoint, rangesStartIndex, rangesEndIndex)
    when (val mapped = ranges[rangesIndex + 1]) {
      // Map the code point to a substring of the mappings table.
      in '\u0000'..'\u003f' -> {
        val start = ranges.charPairAt(rangesIndex + 2)
        // mapped is the replacement length, at most 63 chars.
        val end = start + mapped.code
        sink.writeUtf8(mappings, start, end)
      }

      // Shift the code point down by an inline offset.
      in '\u0040'..'\u004f' -> {
        val offset =
          ranges[rangesIndex + 3].code or
            ((mapped.code and 0xf) shl 14) or
            (ranges[rangesIndex + 2].code shl 7)
        sink.writeUtf8CodePoint(codePoint - offset)
      }

      // Shift the code point up by an inline offset.
      in '\u0050'..'\u005f' -> {
        val offset =
          ranges[rangesIndex + 3].code or
            ((mapped.code and 0xf) shl 14) or
            (ranges[rangesIndex + 2].code shl 7)
        sink.writeUtf8CodePoint(codePoint + offset)
      }

      // Omit this code point.
      'w' -> {
        // Don't write anything.
      }

      // Echo the code point.
      'x' -> {
        sink.writeUtf8CodePoint(codePoint)
      }

      // Echo the code point and report failure.
      'y' -> {
        sink.writeUtf8CodePoint(codePoint)
        // This is the only false result, and the code point has already been written.
        return false
      }

      // Write inline bytes, setting the high bit where the marker asks for it.
      'z' -> {
        sink.writeByte(ranges[rangesIndex + 2].code)
      }
      '{' -> {
        sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
      }
      '|' -> {
        sink.writeByte(ranges[rangesIndex + 2].code)
        sink.writeByte(ranges[rangesIndex + 3].code)
      }
      '}' -> {
        sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
        sink.writeByte(ranges[rangesIndex + 3].code)
      }
      '~' -> {
        sink.writeByte(ranges[rangesIndex + 2].code)
        sink.writeByte(ranges[rangesIndex + 3].code or 0x80)
      }
      '\u007f' -> {
        sink.writeByte(ranges[rangesIndex + 2].code or 0x80)
        sink.writeByte(ranges[rangesIndex + 3].code or 0x80)
      }

      else -> throw IllegalStateException("unexpected rangesIndex for $codePoint")
    }
    return true
  }
}
