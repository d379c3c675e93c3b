/*
 * Stores values in a delegate map whose keys are wrapped as CaseInsensitiveString, so key matching
 * follows that wrapper's equality and not plain String equality. Each lookup, put and remove wraps
 * the given key first. The entries and keys views are MappedSets over the delegate's sets: they
 * unwrap keys with content on the way out and wrap them again on the way in.
 */
package unnamed

class CaseInsensitiveMap<Value : Any> : MutableMap<String, Value> {

    val delegate = mutableMapOf<CaseInsensitiveString, Value>()

    override val entries: MutableSet<MutableMap.MutableEntry<String, Value>>
        get() = MappedSet(
            delegate.entries,
            unmapperTransform = {
                MutableMapEntry(
                    key = key.content,
                    value = value
                )
            },
            mapperTransform = {
                MutableMapEntry(
                    key = key.asCaseInsensitive(),
                    value = value
                )
            }
        )

    override val keys: MutableSet<String>
        get() = MappedSet(
            delegate.keys,
            unmapperTransform = { content },
            mapperTransform = { asCaseInsensitive() }
        )

    override fun containsKey(key: String): Boolean = delegate.containsKey(CaseInsensitiveString(key))

    override fun containsValue(value: Value) = delegate.containsValue(value)

    override fun get(key: String): Value? = delegate[key.asCaseInsensitive()]

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override val size: Int
        get() = delegate.size

    /**
     * Returns the delegate's own values collection without any wrapping.
     */
    override val values: MutableCollection<Value>
        get() = delegate.values

    override fun clear() {
        delegate.clear()
    }

    /**
     * Each entry goes through put, so every key is wrapped. When two source keys wrap to equal
     * keys, the later one overwrites the earlier.
     */
    override fun putAll(from: Map<out String, Value>) {
        from.entries.forEach {
            put(it.key, it.value)
        }
    }

    override fun remove(key: String): Value? = delegate.remove(key.asCaseInsensitive())

    override fun put(key: String, value: Value): Value? = delegate.put(key.asCaseInsensitive(), value)

    override fun hashCode(): Int = delegate.hashCode()

    /**
     * Only another CaseInsensitiveMap can be equal, by comparing the delegates. A plain Map
     * holding the same entries is never equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherCaseInsensitiveMap = other as? CaseInsensitiveMap<*> ?: return false
        return otherCaseInsensitiveMap.delegate == delegate
    }
}
