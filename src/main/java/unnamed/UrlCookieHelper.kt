package unnamed

import android.webkit.CookieManager
import java.net.CookieHandler

object UrlCookieHelper {

    /**
     * Append app et os_type parameter to the URL
     */
    fun appendAppParams(originalUrl: String): String {
        var url = originalUrl

        // Step 1: Add app=true if not already present
        if (!url.contains("?app=true") && !url.contains("&app=true")) {
            if (url.contains("?")) {
                url += "&app=true"
            } else {
                url += "?app=true"
            }
        }

        // Step 2: Add os_type=android
        if (url.contains("?")) {
            url += "&os_type=android"
        } else {
            url += "?os_type=android"
        }

        return url
    }

    fun isRoomRankUrl(url: String?): Boolean {
        return url?.contains("https://app.example/info/ranking_page") == true
    }

    /**
     * Clear WebView and Java cookies
     */
    fun clearAllCookies() {
        clearWebViewCookies()
        clearJavaCookies()
    }

    /**
     * Java CookieManager only
     */
    fun clearJavaCookies() {
        val defaultHandler = CookieHandler.getDefault()
        // Any other default handler, or none, is left untouched.
        if (defaultHandler is java.net.CookieManager) {
            defaultHandler.cookieStore.removeAll()
        }
    }
    /**
     * WebViews cookies
     */
    fun clearWebViewCookies() {
        val webCookieManager = CookieManager.getInstance()
        if (webCookieManager.hasCookies()) {
            // The null callback means the removal runs without waiting for or reporting
            // completion.
            webCookieManager.removeAllCookies(null)
        }
    }
}
