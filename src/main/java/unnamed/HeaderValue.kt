package unnamed

/**
 * Represents a header value with optional parameters.
 * @property value header value String without parameters
 * @property params header parameters
 * @property quality `q` parameter - a relative weight for preferred quality.
 */
public class HeaderValue(
    public val value: String,
    public val params: List<HeaderValueParam>
) {
    /**
     * The first "q" parameter is used; a missing, non-numeric or out-of-range value gives 1.0,
     * e.g. q=0.5 gives 0.5 and q=2 gives 1.0.
     */
    public val quality: Double = params.firstOrNull { p -> p.name == "q" }?.value?.toDoubleOrNull()
        ?.takeIf { it in 0.0..1.0 } ?: 1.0

    /**
     * Only value and params are compared; quality is derived from params, so it is covered.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderValue) return false

        if (value != other.value) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderValue(value=$value, params=$params)"
    }
}
