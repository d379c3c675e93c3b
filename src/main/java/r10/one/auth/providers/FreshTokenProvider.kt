/*
 * Token variant of FreshArtifactProvider that adds only a descriptor, taken from the configured
 * token fetcher, and otherwise inherits the base provider's behaviour built from the given
 * options.
 */
package r10.one.auth.providers

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import r10.one.auth.Token
import r10.one.auth.fetchers.TokenDescriptor
import r10.one.auth.fetchers.TokenFetcher

@FlowPreview
@ExperimentalCoroutinesApi
@ExperimentalTime
public class FreshTokenProvider(
    options: FreshArtifactOptions<Token, TokenFetcher>
) : FreshArtifactProvider<Token, TokenFetcher>(options), TokenProvider {
    override val descriptor: TokenDescriptor = options.fetcher.descriptor
}
