/*
 * Wraps per-name value lists in BaseParameters and prints them with a prefix.
 */
package unnamed

/**
 * Represents request parameters.
 */
class Parameters(values: Map<String, List<String>>) : BaseParameters(true, values), ValueMap {

    override fun toString(): String {
        return "Parameters " + values()
    }
}
