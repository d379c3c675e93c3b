package r10.one.auth.providers

import r10.one.auth.ExpiringArtifact
import r10.one.auth.fetchers.ArtifactFetcher
import r10.one.auth.session.SessionProvider

/**
 * Options of a [FreshArtifactProvider]: where sessions come from, how artifacts are fetched and
 * when they count as stale.
 *
 * @param refreshTtlPercentage the TTL percentage left below which an artifact is refetched.
 * @param minSecondsBeforeBlockingRefresh with fewer seconds left an artifact is not handed out
 * but replaced first.
 */
class FreshArtifactOptions<A : ExpiringArtifact, F : ArtifactFetcher<A>>(
    val sessionProvider: SessionProvider,
    val fetcher: F,
    val refreshTtlPercentage: Double = 50.0,
    val minSecondsBeforeBlockingRefresh: Long = 60,
)
