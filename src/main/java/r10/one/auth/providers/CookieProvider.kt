package r10.one.auth.providers

import r10.one.auth.Cookie
import r10.one.auth.fetchers.CookieDescriptor

interface CookieProvider : ArtifactProvider<Cookie> {
    override val descriptor: CookieDescriptor

    /** The cookie at hand ([artifact]), or null; never fetches. */
    val cookie: Cookie?
        get() = artifact
}
