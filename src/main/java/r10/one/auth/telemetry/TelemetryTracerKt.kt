/*
 * Span helpers: deviceInfo joins the OS constant and the Android build fields into the one string
 * that createSpan attaches, and endWithOk sets an OK status before ending a span.
 */
@file:JvmName("TelemetryTracerKt")

package r10.one.auth.telemetry

import android.os.Build
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode

internal fun deviceInfo(): String {
    return StringBuilder().run {
        append("DeviceInfo=(")
        append("os=${TelemetryTracer.OS},")
        append("version=${Build.VERSION.SDK_INT},")
        append("model=${Build.MODEL},")
        append("brand=${Build.BRAND},")
        append("manufacturer=${Build.MANUFACTURER}")
        append(")")
        toString()
    }
}

fun Span.endWithOk() {
    this.setStatus(StatusCode.OK)
    this.end()
}
