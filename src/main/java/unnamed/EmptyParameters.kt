/*
 * Singleton empty value map: no names or entries, null for every lookup, and equal to any ValueMap
 * that reports itself empty.
 */
package unnamed

internal object EmptyParameters : ValueMap {

    override fun isEmpty() = true
    override fun isCaseInsensitive() = true
    override fun names() = emptySet<String>()
    override fun entries() = emptySet<Map.Entry<String, List<String>>>()

    override fun getValues(name: String): List<String>? = null
    override fun equals(other: Any?) = other is ValueMap && other.isEmpty()
    /**
     * Renders as "Parameters []".
     */
    override fun toString() = "Parameters ${entries()}"
}
