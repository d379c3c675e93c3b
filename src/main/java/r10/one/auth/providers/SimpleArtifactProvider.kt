package r10.one.auth.providers

import r10.one.auth.ExpiringArtifact
import r10.one.auth.fetchers.ArtifactFetcher
import r10.one.auth.internal.secondsLeft
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.session.SessionProvider

/**
 * An [ArtifactProvider] without background refreshes: it keeps the last fetched artifact while it
 * has time left and fetches a new one on demand otherwise.
 */
abstract class SimpleArtifactProvider<A : ExpiringArtifact, F : ArtifactFetcher<A>>(
    private val sessionProvider: SessionProvider,
    val fetcher: F,
) : ArtifactProvider<A> {
    @Volatile
    private var lastArtifact: A? = null

    override val artifact: A?
        get() = lastArtifact?.takeIf { it.secondsLeft > 0 }

    override suspend fun artifact(mediation: SessionMediationOptions): Result<A> {
        artifact?.let { return Result.success(it) }
        return runCatching {
            val session = sessionProvider.session(mediation)
            fetcher.fetch(session).also { lastArtifact = it }
        }
    }
}
