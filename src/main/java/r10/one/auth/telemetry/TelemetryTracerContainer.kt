package r10.one.auth.telemetry

import io.opentelemetry.api.OpenTelemetry

/**
 * used for container internal OpenTelemetry class
 */
data class TelemetryTracerContainer(
    @InternalApi val openTelemetry: OpenTelemetry,
    val allowSensitiveData: Boolean = false
)
