package unnamed

/**
 * A mutable multi-map of string values under construction: each name holds a list of values, in
 * the order they were appended.
 */
interface HeadersBuilder {
    fun append(name: String, value: String)

    fun appendAll(name: String, values: Iterable<String>)

    fun appendAll(stringValues: StringValueMap)

    fun clear()

    fun contains(name: String): Boolean

    fun names(): Set<String>

    /** Null when [name] has no entry. */
    fun getValues(name: String): List<String>?

    fun isEmpty(): Boolean

    fun isReadOnly(): Boolean

    fun entries(): Set<Map.Entry<String, List<String>>>
}
