package com.valvilio.gap.ads.client.http

/**
 * Ordered name/value pairs; a name may appear more than once. Lookup by name ignores case, as HTTP does.
 */
class Header private constructor(private val names: List<String>, private val values: List<String>) {

    fun size(): Int = names.size

    fun key(index: Int): String = names[index]

    fun value(index: Int): String = values[index]

    /** The first value under [name], or null. */
    operator fun get(name: String): String? {
        val index = names.indexOfFirst { it.equals(name, ignoreCase = true) }
        return if (index < 0) null else values[index]
    }

    fun newBuilder(): Builder = Builder().also {
        it.names.addAll(names)
        it.values.addAll(values)
    }

    override fun toString(): String = names.indices.joinToString(prefix = "{", postfix = "}") { "${names[it]}=${values[it]}" }

    class Builder {
        internal val names = mutableListOf<String>()
        internal val values = mutableListOf<String>()

        fun add(name: String, value: String): Builder {
            names.add(name)
            values.add(value)
            return this
        }

        /** Every value of every named field; the status line (null name) is left out. */
        fun addAll(fields: Map<String?, List<String>>?): Builder {
            fields?.forEach { (name, list) ->
                if (name != null) list.forEach { add(name, it) }
            }
            return this
        }

        fun build(): Header = Header(names.toList(), values.toList())
    }
}
