package r10.one.auth.telemetry

import io.opentelemetry.api.trace.Span

/*
 * Callers also write these as plain two-argument calls; they are the extension forms of
 * HttpPropagater.kt.
 */

/** See [Throwable.traceException]: records [throwable] on [span] and ends the span. */
fun traceException(throwable: Throwable, span: Span?): Throwable = throwable.traceException(span)

/** See [Throwable.logToSpan]: records [throwable] on [span] and marks it failed. */
fun logToSpan(throwable: Throwable, span: Span?): Throwable = throwable.logToSpan(span)
