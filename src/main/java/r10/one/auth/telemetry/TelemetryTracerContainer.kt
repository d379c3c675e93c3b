package r10.one.auth.telemetry

import unnamed.OpenTelemetry

/**
 * used for container internal OpenTelemetry class
 */
data class TelemetryTracerContainer(
    @InternalApi val openTelemetry: OpenTelemetry,
    val allowSensitiveData: Boolean = false
)
