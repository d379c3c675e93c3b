package unnamed

import android.net.Uri
import android.util.Patterns

/**
 * Checks on text that arrives from outside the app (a scanned QR code, a push's target URL) before
 * it is opened as a link.
 */
object TextValidator {

    /** Scanned text is only offered for opening when it is a web link. */
    @JvmStatic
    fun isValid(text: String?): Boolean = isValidUrl(text?.trim())

    /**
     * A link must have an http or https scheme and a host, and match the web URL pattern as a
     * whole, so text with a link inside it is rejected.
     */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        if (uri.host.isNullOrEmpty()) return false
        return Patterns.WEB_URL.matcher(url).matches()
    }
}
