/*
 * StringValues with no entries: every lookup yields null or an empty set, and it reports
 * case-insensitive matching.
 */
package unnamed

/**
 * ERROR level makes every use fail compilation.
 */
@Deprecated(
    message = "Empty headers is internal",
    replaceWith = ReplaceWith("Headers.Empty"),
    level = DeprecationLevel.ERROR
)
object EmptyHeaders : StringValues {

    override fun names(): Set<String> = emptySet()

    override fun isCaseInsensitive(): Boolean = true

    override fun getAll(name: String): List<String>? = null

    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    override fun toString(): String = "Headers ${entries()}"
}
