/*
 * Lets OkHttp store and send cookies through a java.net.CookieHandler. Both CookieJar calls pass
 * unchanged to a CookieHandlerWrapper, which the secondary constructor builds around the handler.
 */
package unnamed

import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieStoreAdapter(private val delegate: CookieHandlerWrapper) : CookieJar {

    constructor(cookieHandler: CookieHandler) : this(CookieHandlerWrapper(cookieHandler))

    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>
    ) {
        delegate.saveCookies(url, cookies)
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return delegate.loadCookies(url)
    }
}
