/*
 * Folds two queued artifact state-change requests into one, given the pending request and the
 * newer one; a newer UpdateIfNeeded adds nothing, while a newer ForceRefresh always replaces what
 * was pending.
 */
package r10.one.auth.providers

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import r10.one.auth.providers.FreshArtifactProvider.ArtifactStateChangeRequest

@FlowPreview
@ExperimentalCoroutinesApi
@ExperimentalTime
private object ArtifactStateInboxReducer : (
    ArtifactStateChangeRequest, ArtifactStateChangeRequest
) -> ArtifactStateChangeRequest {
    override fun invoke(
        current: ArtifactStateChangeRequest,
        latest: ArtifactStateChangeRequest
    ): ArtifactStateChangeRequest {
        return when (latest) {
            ArtifactStateChangeRequest.UpdateIfNeeded -> current
            is ArtifactStateChangeRequest.ForceRefresh -> latest
            is ArtifactStateChangeRequest.UpdateWithMediation -> when (current) {
                is ArtifactStateChangeRequest.ForceRefresh -> current.copy(mediation = latest.mediation)
                else -> latest
            }
        }
    }
}
