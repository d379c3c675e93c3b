package unnamed

/**
 * Name/value builder that also calls [ClientConstants] when [addName] or [addValue] is called.
 */
class TrackedTextBuffer @JvmOverloads constructor(initialCapacity: Int = 8) : NameValueBuilder(true,initialCapacity) {

    override fun addName(name: String) {
        super.addName(name)
        // Validation runs only after super.addName has taken the name; addValue follows the same
        // order.
        ClientConstants.validateName(name)
    }

    override fun addValue(value: String) {
        super.addValue(value)
        ClientConstants.validateValue(value)
    }

    fun createWriter(): NameValues {
        return ImmutableHeaders(values)
    }

}
