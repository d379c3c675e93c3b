/*
 * Wraps another builder so that every write stores names via `asHttpHeader` and values via
 * `encodeParameterValue`, while every read converts them back with `asNormalHeader`. `build` and
 * `entries` both produce a fully decoded map through `buildDecoded`.
 */
package unnamed

/**
 * [Builder] view over [encodedParametersBuilder] that encodes names and values on the way in
 * and decodes them on the way out.
 */
internal class HeadersBuilderWrapper(
    private val encodedParametersBuilder: Builder
) : Builder {
    /**
     * Captured once at construction, so a later change to the wrapped builder's flag is not
     * reflected here.
     */
    private val readOnly: Boolean = encodedParametersBuilder.isReadOnly()

    override fun build(): MultiValueMap = buildDecoded(encodedParametersBuilder)

    override fun append(name: String, value: String) {
        encodedParametersBuilder.append(name.asHttpHeader(), value.encodeParameterValue())
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        encodedParametersBuilder.appendAll(
            name.asHttpHeader(),
            values.map { it.encodeParameterValue() }
        )
    }

    override fun appendAll(stringValues: StringValueMap) {
        appendEncoded(encodedParametersBuilder, stringValues)
    }

    override fun clear() {
        encodedParametersBuilder.clear()
    }

    /**
     * The queried name is encoded first so that it matches the stored form.
     */
    override fun contains(name: String): Boolean {
        return encodedParametersBuilder.contains(name.asHttpHeader())
    }

    /**
     * Decoding can map two stored names to the same text, and `toSet` then keeps only one of them.
     */
    override fun names(): Set<String> = encodedParametersBuilder.names().map { it.asNormalHeader() }.toSet()

    override fun getValues(name: String): List<String>? {
        val value = encodedParametersBuilder.getValues(name.asHttpHeader())
        // Values decode with `plusIsSpace = true`, turning '+' into a space, while names decode
        // without it.
        return value?.map { it.asNormalHeader(plusIsSpace = true) }
    }

    override fun isEmpty(): Boolean = encodedParametersBuilder.isEmpty()

    override fun isReadOnly(): Boolean = readOnly

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // Builds a new decoded map on every call.
        return buildDecoded(encodedParametersBuilder).entries()
    }
}
