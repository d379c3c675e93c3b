package unnamed

import io.opentelemetry.api.common.AttributeKey

/**
 * Span attribute keys shared with other instrumented code, in OpenTelemetry's naming.
 */
object SemanticKeys {
    val API_TYPE: AttributeKey<String> = AttributeKey.stringKey("api.type")
    val API_ENDPOINT: AttributeKey<String> = AttributeKey.stringKey("url.full")
    val RESPONSE_STATUS: AttributeKey<Long> = AttributeKey.longKey("http.response.status_code")
}
