/*
 * Carries OpenTelemetry trace context across Android Intents and Ktor HTTP requests, and records
 * request, response and error details on spans. The Intent helpers run the tracer's text map
 * propagator with the Intent getter and setter, while traceRequest writes headers through the Ktor
 * setter. A span given to traceRequest is later closed by traceResponse or traceException, since
 * both end it; logToSpan only sets the status and records the exception. Method, path and status
 * are always recorded, while request dumps, response bodies and response exceptions are added only
 * when sensitive data is allowed.
 */
package r10.one.auth.telemetry

import android.content.Intent
import r10.one.auth.network.throwIfError
import io.ktor.client.request.HttpRequestBuilder as TraceRequestData
import io.ktor.client.statement.HttpResponse as BaseHttpResponse
import io.ktor.client.statement.bodyAsText as readBody
import io.ktor.http.content.OutgoingContent as RequestBody
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.api.trace.StatusCode as SpanStatus
import io.opentelemetry.context.Context as CurrentDispatcher
import io.opentelemetry.context.propagation.TextMapPropagator

/**
 * Returns the current context plus whatever trace fields the propagator finds in the Intent's
 * string extras.
 */
fun Intent.extractOtelContext(
    telemetryTracer: TelemetryTracer,
): CurrentDispatcher =
    telemetryTracer.textMapPropagator()
        .extract(
            CurrentDispatcher.current(),
            this,
            IntentPropagatorGetter,
        )

/**
 * Writes the given context's trace fields into the Intent as extras, so the receiving component
 * can extract them.
 */
fun Intent.injectOtelContext(
    telemetryTracer: TelemetryTracer,
    otelContex: CurrentDispatcher,
) =
    telemetryTracer.textMapPropagator()
        .inject(
            otelContex,
            this,
            IntentPropagatorSetter,
        )

/**
 * Returns the receiver itself, so the call can sit inside a throw expression; a null span makes it
 * do nothing.
 */
fun Throwable.logToSpan(span: TelemetrySpan?): Throwable {
    // Only r10.one.auth.Error adds a bracketed code; any other throwable leaves this empty.
    val errorCode = when (this) {
        is r10.one.auth.Error -> "[${this.code}]"
        else -> ""
    }
    // Example: an IOException with message "timeout" gives "[IOException] timeout", and an Error
    // with code 5 gives "[Error][5] " followed by its message. The localized message is preferred
    // when present.
    span?.setStatus(
        SpanStatus.ERROR,
        "[${this.javaClass.simpleName}]$errorCode ${this.localizedMessage ?: this.message}",
    )
    span?.recordException(this)
    return this
}

/**
 * Lists header names only, not their values; body prints as "null" unless it is OutgoingContent.
 */
private fun TraceRequestData.toTraceString(): String {
    // Build a string with the relevant information (e.g., URL, method)
    return "TraceRequestData=(" +
        "url=${url}," +
        "method=${method}," +
        "headers=${headers.names()}," +
        "body=${body as? RequestBody}," +
        "attributes=${attributes.allKeys.size}" +
        ")"
}

/**
 * Unlike logToSpan, this also ends the span, so the span must not be touched afterwards.
 */
fun Throwable.traceException(span: TelemetrySpan?): Throwable {
    this
        .logToSpan(span)
    span?.end()
    return this
}

fun TraceRequestData.traceRequest(
    textMapPropagator: TextMapPropagator,
    span: TelemetrySpan,
    allowSensitiveData: Boolean,
): TraceRequestData =
    this.apply {
        // The span is current only during injection, so the propagator writes this span's ids into
        // the request headers; use closes the scope right after.
        span.makeCurrent().use {
            textMapPropagator.inject(
                CurrentDispatcher.current(),
                this,
                KtorPropagatorSetter,
            )
        }

        val attributes = Attributes.builder()
            .put(SpanAttributes.API_TYPE, method.value)
            .put(SpanAttributes.API_ENDPOINT, this.url.build().encodedPath)
            .apply {
                // Putting the same key again keeps the last value, so with sensitive data the
                // endpoint attribute holds the full request description instead of the path.
                if (allowSensitiveData) {
                    put(SpanAttributes.API_ENDPOINT, this@traceRequest.toTraceString())
                }
            }
            .build()

        span.addEvent(SpanEvents.API_REQUEST.toString(), attributes)
    }

suspend fun BaseHttpResponse.traceResponse(
    span: TelemetrySpan,
    allowSensitiveData: Boolean,
): BaseHttpResponse =
    this.apply {
        val attributes = Attributes.builder()
            .put(SpanAttributes.RESPONSE_STATUS, status.value.toLong())
            .apply {
                if (allowSensitiveData) {
                    // Reading the body as text suspends, which is why traceResponse is a suspend
                    // function.
                    put(SpanAttributes.API_RESPONSE, this@traceResponse.readBody())
                }
            }
            .build()

        span.addEvent(SpanEvents.API_RESPONSE.toString(), attributes)

        // Any Exception from throwIfError is caught here, so it only sets the ERROR status, and
        // the response is still returned to the caller.
        try {
            throwIfError()
            span.setStatus(SpanStatus.OK)
        } catch (e: Exception) {
            span.setStatus(SpanStatus.ERROR)
            if (allowSensitiveData)
                span.recordException(e)
        } finally {
            // Runs whether or not the response is an error, so every traced response ends its
            // span.
            span.end()
        }
    }
