/*
 * Attribute keys for spans and events: some reuse SemanticKeys, the rest are string keys created
 * here. The HTTP helpers attach type, endpoint, status and response body to request and response
 * events.
 */
package r10.one.auth.telemetry

import io.opentelemetry.api.common.AttributeKey
import unnamed.SemanticKeys

object SpanAttributes {
    val API_TYPE = SemanticKeys.API_TYPE
    val API_ENDPOINT = SemanticKeys.API_ENDPOINT
    val API_REQUEST: AttributeKey<String> = AttributeKey.stringKey("apiRequest")
    val API_RESPONSE: AttributeKey<String> = AttributeKey.stringKey("response.body")

    val CLIENT_ID: AttributeKey<String> = AttributeKey.stringKey("clientId")
    val EASY_ID: AttributeKey<String> = AttributeKey.stringKey("easyId")
    val DEVICE_ID: AttributeKey<String> = AttributeKey.stringKey("deviceId") // Device identifier

    /**
     * traceResponse stores the HTTP status code here as a Long.
     */
    val RESPONSE_STATUS = SemanticKeys.RESPONSE_STATUS

    val DEVICE_INFO: AttributeKey<String> = AttributeKey.stringKey("deviceInfo")
    val ID_SDK_LEVEL: AttributeKey<String> = AttributeKey.stringKey("idSdkLevel")
}
