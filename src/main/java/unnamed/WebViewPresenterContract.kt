package unnamed

import android.content.Context
import android.webkit.WebView

/**
 * What the web screen asks of its presenter: navigation in the page, collecting the item a link
 * names, sharing the page, and loading it once the WebView exists.
 */
interface WebViewPresenterContract : ActivityErrorHandler {

    fun goBack(webView: WebView)

    fun goForward(webView: WebView)

    fun reloadPage(webView: WebView)

    fun onCollectClick(context: Context)

    fun shareContent()

    fun onWebViewCreated(webView: WebView)

    fun onResume()
}
