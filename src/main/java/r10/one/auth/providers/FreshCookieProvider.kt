/*
 * Cookie variant of FreshArtifactProvider that adds only a descriptor, taken from the configured
 * cookie fetcher, and otherwise inherits the base provider's behaviour built from the given
 * options.
 */
package r10.one.auth.providers

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import r10.one.auth.Cookie
import r10.one.auth.fetchers.CookieDescriptor
import r10.one.auth.fetchers.CookieFetcher

@FlowPreview
@ExperimentalCoroutinesApi
@ExperimentalTime
public class FreshCookieProvider(
    options: FreshArtifactOptions<Cookie, CookieFetcher>
) : FreshArtifactProvider<Cookie, CookieFetcher>(options), CookieProvider {
    override val descriptor: CookieDescriptor = options.fetcher.descriptor
}
