/*
 * Makes read-only copies of lists and maps, using the compact empty and singleton forms for sizes
 * zero and one. Larger inputs are copied first, so later changes to the source never show through.
 */
package unnamed

import java.util.Collections

fun <T> List<T>.immutableList(): List<T> {
  return when (size) {
    0 -> {
      emptyList()
    }

    1 -> {
      Collections.singletonList(first())
    }

    else -> {
      Collections.unmodifiableList(ArrayList(this))
    }
  }
}

fun <K, V> Map<K, V>.immutableMap(): Map<K, V> {
  return when (size) {
    0 -> {
      emptyMap()
    }

    1 -> {
      val (key, value) = entries.first()
      Collections.singletonMap(key, value)
    }

    else -> {
      // LinkedHashMap keeps the source map's iteration order in the copy.
      Collections.unmodifiableMap(LinkedHashMap(this))
    }
  }
}
