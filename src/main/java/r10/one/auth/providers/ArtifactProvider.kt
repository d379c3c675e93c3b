package r10.one.auth.providers

import r10.one.auth.ExpiringArtifact
import r10.one.auth.fetchers.ArtifactDescriptor
import r10.one.auth.session.SessionMediationOptions

/**
 * Provides artifacts of one kind for a session provider.
 */
interface ArtifactProvider<A : ExpiringArtifact> {
    val descriptor: ArtifactDescriptor

    /** The artifact at hand, or null when there is none usable right now. Never suspends. */
    val artifact: A?

    /** An artifact, fetching one if needed, with the given mediation options. */
    suspend fun artifact(mediation: SessionMediationOptions): Result<A>
}
