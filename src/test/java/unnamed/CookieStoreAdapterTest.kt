package unnamed

import java.net.CookieManager
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class CookieStoreAdapterTest {
    // Cookies saved through OkHttp's jar land in the java.net handler and come back for the same
    // host, parsed out of the handler's Cookie header.
    @Test
    fun cookiesRoundTripThroughTheCookieHandler() {
        val jar = CookieStoreAdapter(CookieManager())
        val url = HttpUrl.get("https://example.com/api")
        jar.saveFromResponse(url, listOf(
            Cookie.Builder().name("sid").value("abc").hostOnlyDomain("example.com").build(),
            Cookie.Builder().name("lang").value("ja").hostOnlyDomain("example.com").build(),
        ))

        val loaded = jar.loadForRequest(url).associate { it.name() to it.value() }

        assertEquals(mapOf("sid" to "abc", "lang" to "ja"), loaded)
        assertEquals(emptyList<Cookie>(), jar.loadForRequest(HttpUrl.get("https://other.org/")))
    }
}
