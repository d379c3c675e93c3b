package unnamed

import android.webkit.CookieManager
import com.valvilio.ecma.gumshoe.cookie.Cookie

/**
 * Reads the cookies the app's WebView cookie store holds for a URL.
 */
class CookieRepository {

    fun getCookies(url: String): List<Cookie> {
        // CookieManager gives them as one "name=value; name2=value2" header, or null when none.
        val header = CookieManager.getInstance().getCookie(url) ?: return emptyList()
        return header.split(";")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { pair ->
                val separator = pair.indexOf('=')
                if (separator < 0) Cookie(pair, "")
                else Cookie(pair.substring(0, separator), pair.substring(separator + 1))
            }
    }
}
