/*
 * Wraps a name-to-values map as read-only string values that print as "Headers" followed by their
 * entries.
 */
package unnamed

internal class ImmutableHeaders(values: Map<String, List<String>>) : BaseParameters(true, values), StringValues {
    override fun toString(): String = "Headers ${entries()}"
}
