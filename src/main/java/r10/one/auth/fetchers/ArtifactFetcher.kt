package r10.one.auth.fetchers

import r10.one.auth.ExpiringArtifact
import r10.one.auth.Session

/**
 * Names an artifact kind: [uniqueName] keys it (one provider a name), [humanizedName] is for logs.
 */
interface ArtifactDescriptor {
    val uniqueName: String
    val humanizedName: String
}

/**
 * Fetches a new artifact of one kind for a session. Providers call it whenever their artifact
 * has to be renewed.
 */
interface ArtifactFetcher<A : ExpiringArtifact> {
    val descriptor: ArtifactDescriptor

    suspend fun fetch(session: Session): A
}
