package unnamed

import android.webkit.CookieManager

internal class CookieSettings {

    /**
     * Sets up the cookie manager for the webview
     *
     */
    fun getCookieManager(): CookieManager {
        // This is the process-wide singleton, so accepting cookies affects every WebView.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        return cookieManager
    }
}
