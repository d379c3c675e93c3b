/*
 * Size resolver that always returns the size it was built with; holders with equal sizes are
 * equal.
 */
package unnamed

class SizeHolder(
    val size: Size2,
) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SizeHolder && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
