/*
 * Runs one fetch with the provider's fetcher for the given session and wraps the result as a Valid
 * state tied to that session; any exception thrown by fetch propagates to the caller.
 */
package r10.one.auth.providers

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import r10.one.auth.ExpiringArtifact
import r10.one.auth.Session
import r10.one.auth.fetchers.ArtifactFetcher
import r10.one.auth.providers.FreshArtifactProvider.ArtifactState

@ExperimentalTime
@ExperimentalCoroutinesApi
@FlowPreview
private suspend fun <T : ExpiringArtifact, U : ArtifactFetcher<T>> FreshArtifactProvider<T,U>.singleFetchAttempt(session: Session): ArtifactState.Valid<T> {
    return with(fetcher) {
        val freshArtifact = fetch(session)
        ArtifactState.Valid(freshArtifact, session)
    }
}
