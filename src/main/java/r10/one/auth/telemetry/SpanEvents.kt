package r10.one.auth.telemetry

/**
 * Names of the events the SDK adds to its spans; toString() gives the event name.
 */
enum class SpanEvents(private val eventName: String) {
    API_REQUEST("apiRequest"),
    API_RESPONSE("apiResponse");

    override fun toString(): String = eventName
}
