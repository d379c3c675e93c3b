package r10.one.auth.logging

/**
 * Announces a client of the SDK to the logging listeners (e.g. LoggingCore, which forwards SDK
 * traces to analytics), so their output can be told apart by SDK version and client.
 */
fun initializeIdSdkTracing(sdkVersion: String, clientId: String) {
    LoggingObserver.log(LoggingEvent("ID SDK $sdkVersion initialized for client $clientId"))
}
