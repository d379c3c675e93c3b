package unnamed

/**
 * Implementation of Attributes by using a HashMap.
 */
class HashMapAttributes : Ob() {
    private val map: MutableMap<AttributeKey<out Any>, Any?> = HashMap()

    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        h()[key]?.let { return it as T }
        val value = block()
        // A value stored in the meantime is kept over the computed one
        @Suppress("UNCHECKED_CAST")
        return (h().put(key, value) ?: value) as T
    }

    override fun h(): MutableMap<AttributeKey<out Any>, Any?> {
        return map
    }
}
