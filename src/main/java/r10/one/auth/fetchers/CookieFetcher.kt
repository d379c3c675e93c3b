package r10.one.auth.fetchers

import r10.one.auth.Cookie

interface CookieDescriptor : ArtifactDescriptor {
    val cookieName: String
}

interface CookieFetcher : ArtifactFetcher<Cookie> {
    override val descriptor: CookieDescriptor
}
