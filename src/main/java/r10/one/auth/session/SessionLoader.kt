package r10.one.auth.session

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import r10.one.auth.Session
import r10.one.auth.matchRequest
import r10.one.auth.SessionRequest
import r10.one.auth.telemetry.SdkLevel
import r10.one.auth.telemetry.SpanNames
import r10.one.auth.telemetry.endWithOk
import r10.one.auth.telemetry.traceException

import unnamed.asCoroutineContext
import io.opentelemetry.api.trace.Span as TelemetrySpan
import io.opentelemetry.context.Context as OtelContext

/**
 * Returns a session for [request], traced in [span].
 *
 * With [MediationMode.ALWAYS] an interactive session is always obtained. Otherwise the current
 * [SessionContainer.session] is used when it matches the request, else a session is obtained
 * with mediation. Unless that session still has [SessionContainer.refreshTtlPercentage] percent
 * of its TTL left, it is then refreshed.
 *
 * @param [span] - the span the work is traced in
 * @param [mediation] - how much user intervention is allowed when providing the [Session]
 * @param [request] - [SessionRequest] to be used; when null, [SessionContainer.defaultSessionRequest] is used
 *
 * @return the obtained [Session]
 */
internal suspend fun SessionContainer.loadSession(
    span: TelemetrySpan,
    mediation: SessionMediationOptions,
    request: SessionRequest?
): Session {
    // The scope opened by makeCurrent is closed on every exit, including the early returns and
    // rethrows below.
    return span.makeCurrent().use {
        span.setAttribute("mediation", mediation.mode.toString())
        val sessionRequest = request ?: defaultSessionRequest
        val mediationWrapper = MediationWrapper(mediation, sessionRequest)

        // Skips the cached session and the TTL check, and the interactive result is not stored in
        // the container here.
        if (mediation.mode == MediationMode.ALWAYS) {
            val session = mediationWrapper.obtainInteractiveSession()
            span.endWithOk()
            return@use session
        }

        // A cached session is reused only when it matches the effective request, which may be the
        // default one.
        val lastSession = session?.takeIf { matchRequest(it, sessionRequest) }
            ?: run {
                val obtainSpan = telemetryTracer.createSpan(SpanNames.OBTAIN_WITH_MEDIATION, SdkLevel.HIGH_LEVEL)
                try {
                    withContext(OtelContext.current().asCoroutineContext()) {
                        mediationWrapper.obtainWithMediation {
                            kotlinx.coroutines.coroutineScope { ObtainWithMediation(this@loadSession, sessionRequest)(this) }
                        }
                    }
                } catch (e: Exception) {
                    throw traceException(e, obtainSpan)
                } finally {
                    obtainSpan.end()
                }
            }

        // With the default refreshTtlPercentage of 80, a session that no longer has 80 percent of
        // its TTL left is refreshed.
        if (lastSession.hasTtlPercentageLeft(refreshTtlPercentage)) {
            span.addEvent("flowLastSessionHasTtlPercentageLeft")
            span.endWithOk()
            return@use lastSession
        }

        // too little TTL left: replace the session with a refreshed one
        val refreshSpan = telemetryTracer.createSpan(SpanNames.OBTAIN_WITH_MEDIATION, SdkLevel.HIGH_LEVEL)
        try {
            return@use withContext(OtelContext.current().asCoroutineContext()) {
                coroutineScope {
                    // this@loadSession passes the container, not the scope, and coroutineScope
                    // waits for the refresh child.
                    refreshSession(this@loadSession, lastSession, span)
                }
            }
        } catch (e: Exception) {
            throw traceException(e, refreshSpan)
        } finally {
            refreshSpan.end()
        }
    }
}
