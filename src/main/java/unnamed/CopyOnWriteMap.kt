/*
 * Keeps the current map in a volatile field that get reads as a snapshot. The companion updater
 * addresses that field by the name "current", so renaming the field breaks the updater at runtime.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CopyOnWriteMap<K : Any, V> {
    // current map
    @Volatile
    private var current: Any = emptyMap<K, V>()

    fun get(key: K): V? {
        return (current as Map<K, V>).get(key)
    }

    companion object {
        // atomic field updater
        @JvmField
        val current_updater: AtomicReferenceFieldUpdater<CopyOnWriteMap<*, *>, Any> = AtomicReferenceFieldUpdater.newUpdater(CopyOnWriteMap::class.java, Any::class.java, "current")
    }
}
