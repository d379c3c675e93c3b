/*
 * Provides tokens from the given fetcher for a session provider, exposing the fetcher's descriptor
 * as its own descriptor.
 */
package r10.one.auth.providers

import r10.one.auth.Token
import r10.one.auth.fetchers.TokenDescriptor
import r10.one.auth.fetchers.TokenFetcher
import r10.one.auth.session.SessionProvider

class SimpleTokenProvider(
    sessionProvider: SessionProvider,
    fetcher: TokenFetcher,
) : SimpleArtifactProvider<Token, TokenFetcher>(sessionProvider, fetcher),
    TokenProvider {
    override val descriptor: TokenDescriptor = fetcher.descriptor
}
