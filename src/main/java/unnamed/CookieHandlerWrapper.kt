package unnamed

import android.util.Log
import java.io.IOException
import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Bridges a java.net.CookieHandler to OkHttp cookies. The handler speaks in header values, so
 * cookies go in as Set-Cookie lines and come back out of Cookie lines.
 */
class CookieHandlerWrapper(private val cookieHandler: CookieHandler) {

    fun saveCookies(url: HttpUrl, cookies: List<Cookie>) {
        val setCookies = cookies.map { it.toString() }
        try {
            cookieHandler.put(url.uri(), mapOf("Set-Cookie" to setCookies))
        } catch (e: IOException) {
            // A handler that cannot store them just loses these cookies; the response still
            // goes through.
            Log.w(TAG, "Saving cookies for ${url.redact()} failed", e)
        }
    }

    fun loadCookies(url: HttpUrl): List<Cookie> {
        val stored = try {
            cookieHandler.get(url.uri(), emptyMap())
        } catch (e: IOException) {
            // The request is sent without cookies rather than not at all.
            Log.w(TAG, "Loading cookies for ${url.redact()} failed", e)
            return emptyList()
        }
        val cookies = mutableListOf<Cookie>()
        for ((key, values) in stored) {
            if (!key.equals("Cookie", ignoreCase = true) && !key.equals("Cookie2", ignoreCase = true)) continue
            for (header in values) {
                cookies += parseCookieHeader(url, header)
            }
        }
        return cookies
    }

    // A Cookie header holds "name=value" pairs split by ';'; a pair without '=' has an empty
    // value, and an empty name is skipped.
    private fun parseCookieHeader(url: HttpUrl, header: String): List<Cookie> =
        header.split(';').mapNotNull { pair ->
            val name = pair.substringBefore('=').trim()
            if (name.isEmpty()) return@mapNotNull null
            val value = if (pair.contains('=')) pair.substringAfter('=').trim().removeSurrounding("\"") else ""
            Cookie.Builder().name(name).value(value).domain(url.host()).build()
        }

    companion object {
        private const val TAG = "CookieHandlerWrapper"
    }
}
