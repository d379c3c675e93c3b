package unnamed

import java.net.CookieHandler

/**
 * Passes every save and load straight to the wrapper without changing the URL or the cookie list.
 */
class CookieStoreAdapter(private val delegate: CookieHandlerWrapper) : CookieStore2 {

    /**
     * Lets callers pass a plain java.net.CookieHandler, which is wrapped here.
     */
    constructor(cookieHandler: CookieHandler) : this(CookieHandlerWrapper(cookieHandler))

    override fun saveCookies(
        url: HttpUrl,
        cookies: List<Cookie2>
    ) {
        delegate.saveCookies(url, cookies)
    }

    override fun loadCookies(url: HttpUrl): List<Cookie2> {
        return delegate.loadCookies(url)
    }
}
