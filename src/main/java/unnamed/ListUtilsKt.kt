/*
 * Takes a sub-list with both bounds clamped to the list, returning an empty list instead of
 * throwing when the bounds cross.
 */
package unnamed

fun <T> List<T>.safeSubList(fromIndex: Int, toIndex: Int): List<T> {
    val from = fromIndex.coerceAtLeast(0)
    val to = toIndex.coerceAtMost(size)
    return if (from <= to) subList(from, to) else emptyList()
}
