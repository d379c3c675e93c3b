/*
 * Suspends until the provider's state flow settles on a usable artifact or a failure, and returns
 * either as a Result. It takes the first resolved state. When a valid artifact is revoked or
 * expires soon, it asks the provider to update and reads again.
 */
package r10.one.auth.providers

import kotlinx.coroutines.flow.first
import r10.one.auth.ExpiringArtifact
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.Error
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.RequireMediation
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState.Valid
import r10.one.auth.providers.FreshArtifactProvider.ArtifactStateChangeRequest
import r10.one.auth.telemetry.logToSpan

suspend fun <A : ExpiringArtifact> FreshArtifactProvider<A, *>.awaitValidArtifact(owner: FreshArtifactProvider<A, *>): Result<A> {
    // ResolvedArtifactFlow passes on only Valid, Error and RequireMediation, so first() waits for
    // one of them.
    var artifactState = ResolvedArtifactFlow(this.artifactState).first()
    while (true) {
        when (artifactState) {
            is Valid<*> -> {
                // The flow carries this provider's own states, so the artifact is an A.
                @Suppress("UNCHECKED_CAST")
                val artifact = artifactState.artifact as A
                // Expiry is judged in owner's scope, which supplies expiresSoon. A revoked source
                // session also triggers an update.
                if (!artifactState.sourceSession.revoked && !with(owner) { artifact.expiresSoon() }) {
                    span?.addEvent("flowValidArtifact")
                    return Result.success(artifact)
                }
                requestArtifactStateChange(ArtifactStateChangeRequest.UpdateIfNeeded)
            }

            is Error -> {
                span?.addEvent("flowArtifactInvalidWithError")
                return Result.failure(artifactState.throwable.logToSpan(span))
            }

            is RequireMediation -> {
                span?.addEvent("flowArtifactInvalidWithMediation")
                return Result.failure(artifactState.throwable.logToSpan(span))
            }

            else -> {
            }
        }
        artifactState = ResolvedArtifactFlow(this.artifactState).first()
    }
}
