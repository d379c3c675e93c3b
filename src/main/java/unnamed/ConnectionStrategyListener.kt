/*
 * Lets callers reset, add or remove SizeProvider strategies and send string payloads.
 */
package unnamed

interface ConnectionStrategyListener {
    fun clear()

    fun addStrategy(strategy: SizeProvider)

    fun removeStrategy(strategy: SizeProvider)

    fun sendPayload(payload: String)
}
