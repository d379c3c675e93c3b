package r10.one.auth.telemetry

/**
 * How the app wants the SDK's spans: as JSON strings to [handler], with or without sensitive data
 * (request and response bodies). Without a handler the spans are not exported.
 */
data class Telemetry(
    val handler: ((String) -> Unit)? = null,
    val includeSensitiveData: Boolean = false,
)
