/*
 * Holds three nullable push API credential strings as a value type, with a toString that lists
 * each one.
 */
package unnamed

data class PushApiParameters(
    val exchangeToken: String?,
    val clientId: String?,
    val clientSecret: String?,
    ) {
    override fun toString(): String {
        return "PushAPIParameters(exchangeToken=$exchangeToken, clientId=$clientId, clientSecret=$clientSecret)"
    }
}
