package r10.one.auth.telemetry

/** Telemetry plumbing shared by the SDK's own components, not meant for apps. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "Internal telemetry API of the ID SDK")
@Retention(AnnotationRetention.BINARY)
annotation class TelemetryInternalApi
