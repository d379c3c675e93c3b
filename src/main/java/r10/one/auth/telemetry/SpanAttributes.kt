package r10.one.auth.telemetry

import unnamed.Key2
import unnamed.SemanticKeys

object SpanAttributes {
    val API_TYPE = SemanticKeys.API_TYPE
    val API_ENDPOINT = SemanticKeys.API_ENDPOINT
    val API_REQUEST: Key2<String> = Key2.create("apiRequest")
    /**
     * Holds the raw response body. It is written only when sensitive data is allowed.
     */
    val API_RESPONSE: Key2<String> = Key2.create("response.body")

    val CLIENT_ID: Key2<String> = Key2.create("clientId")
    val EASY_ID: Key2<String> = Key2.create("easyId")
    val DEVICE_ID: Key2<String> = Key2.create("deviceId") // Device identifier

    val RESPONSE_STATUS = SemanticKeys.RESPONSE_STATUS

    val DEVICE_INFO: Key2<String> = Key2.create("deviceInfo")
    val ID_SDK_LEVEL: Key2<String> = Key2.create("idSdkLevel")
}
