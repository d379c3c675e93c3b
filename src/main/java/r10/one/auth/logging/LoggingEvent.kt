package r10.one.auth.logging

/**
 * One log line of the SDK, handed to every LogEventListener registered with LoggingObserver.
 */
data class LoggingEvent(
    val message: String,
    val throwable: Throwable? = null,
)
