package r10.one.auth.telemetry

/**
 * Whether a span wraps an app-facing call (HIGH_LEVEL) or one of the steps inside it (LOW_LEVEL).
 */
enum class SdkLevel {
    HIGH_LEVEL,
    LOW_LEVEL,
}
