/*
 * Lookups create and store missing values under a lock, and each insert that pushes the size past
 * maxSize closes and drops the least recently accessed entry.
 */
package unnamed

/** Access-ordered map that creates missing values with [supplier] and hands evicted values to [close]. */
class LoadingLruCache<K, V>(
        private val supplier: (K) -> V,
        private val close: (V) -> Unit,
        private val maxSize: Int
    ): LinkedHashMap<K, V>(10, 0.75f, true) {

    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        return (size > maxSize).also {
            if (it)
                close(eldest.value)
        }
    }

    override fun get(key: K): V? {
        // With a limit of zero nothing is stored, so each call builds a new value that is never
        // closed.
        if (maxSize == 0)
            return supplier(key)

        synchronized(this) {
            var value = super.get(key)
            if (value == null) {
                value = supplier(key)
                put(key, value)
            }
            return value
        }
    }
}
