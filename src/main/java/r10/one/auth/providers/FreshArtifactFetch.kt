/*
 * Fetches an artifact for a caller inside the provider's tracing span, first resetting a cached
 * Error state to None before waiting for a valid artifact. Once one arrives, it checks how much of
 * its TTL remains. When that is below the refresh threshold, or the threshold is 100 or more, the
 * artifact is still returned, but a background refresh without mediation is also queued. Failures
 * are recorded on the span.
 */
package r10.one.auth.providers

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import r10.one.auth.ExpiringArtifact
import r10.one.auth.fetchers.ArtifactFetcher
import r10.one.auth.internal.ttlPercentageLeft
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState
import r10.one.auth.providers.FreshArtifactProvider.ArtifactStateChangeRequest
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.telemetry.traceException
import io.opentelemetry.api.trace.StatusCode as SpanStatus

@ExperimentalTime
@ExperimentalCoroutinesApi
@FlowPreview
private suspend fun <T : ExpiringArtifact, U : ArtifactFetcher<T>> FreshArtifactProvider<T,U>.fetchFreshArtifact(mediation: SessionMediationOptions): Result<T> {
    // The span's scope stays open until the result is available
    return span?.makeCurrent().use {
        span?.setAttribute("mediation", mediation.mode.toString())
        span?.setAttribute("requested_artifact", descriptor.uniqueName)
        if (artifactState.value is ArtifactState.Error) {
            artifactState.value = ArtifactState.None
            span?.addEvent("flowRemoveExceptionFromCache")
        }
        waitForValidArtifactSafe(mediation).onSuccess {
            // For example, with refreshTtlPercentage 30.0, an artifact with 45% of its TTL left is
            // simply returned, while one with 20% left is returned and also queues a refresh; a
            // threshold of 100.0 or more always queues one.
            if (refreshTtlPercentage < 100.0 && it.ttlPercentageLeft >= refreshTtlPercentage) {
                span?.addEvent("flowArtifactAvailable")
            } else {
                if (android.util.Log.isLoggable("r10.one.auth.providers", android.util.Log.DEBUG)) {
                    android.util.Log.println(
                        android.util.Log.DEBUG,
                        "r10.one.auth.providers",
                        "[${_descriptor.humanizedName}] (Remaining TTL below ${"%.1f".format(refreshTtlPercentage)}) Requesting refresh without mediation"
                    )
                }
                requestArtifactStateChange(ArtifactStateChangeRequest.UpdateWithMediation(SessionMediationOptions.NO_MEDIATION))
                span?.addEvent("flowUpdateArtifactInBackground")
            }
            span?.setStatus(SpanStatus.OK)
        }.onFailure {
            it.traceException(span)
        }
    }
}
