package unnamed

import android.content.Context
import java.net.HttpCookie

/**
 * Abstract class to fetch a cookie
 */
abstract class CookieFetcher2 {

    /**
     * Fetch the cookie
     *
     * @param callback called when the cookie has been fetched successfully.
     * @param fetchError called when the cookie could not be fetched.
     */
    abstract fun fetchCookie(
        callback: (HttpCookie) -> Unit,
        fetchError: (Exception) -> Unit
    )

    companion object {
        // Every caller gets the fetcher returned by RealRpCookieFetcher.getInstance for this
        // context and url.
        fun getInstance(context: Context, url: String): CookieFetcher2 {
            return RealRpCookieFetcher.getInstance(context, url)
        }
    }
}
