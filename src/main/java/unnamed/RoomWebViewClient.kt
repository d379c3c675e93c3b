/*
 * Handles page events for an in-app web screen. Page start and finish update the loading flag, URL
 * and title in the screen's view model. Load errors map to string resources shown on the screen.
 * SSL errors are cancelled unless the global gateway is set. Link clicks go through a chain: URLs
 * with an empty host get default handling; intent and market URLs launch activities with a
 * fallback; fb URLs are swallowed; redirects may pass through; everything else goes to the
 * navigation helper.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvilio.room.R
import com.valvilio.room.common.navigation.NavigationHelper

import java.net.URLDecoder

class RoomWebViewClient(
  private val view: ScreenView,
  private val navigationHelper: NavigationHelper,
  private val roomRatTracker: RoomRatTracker,
  private val authManager: SessionManager,
  private val configurationManager: GatewayUrlResolver
) : WebViewClient() {

  companion object

  /**
   * Takes the text after "S.browser_fallback_url=" up to the next ';' or the end, then URL-decodes
   * it as UTF-8. For example, "...;S.browser_fallback_url=a%2Fb;end" yields "a/b". A malformed
   * escape is caught and gives null.
   */
  private fun extractFallbackUrl(intentUrl: String): String? {
    try {
      return intentUrl.indexOf("S.browser_fallback_url=").takeIf { it != -1 }?.let {
        URLDecoder.decode(
            intentUrl.substring(
                it + "S.browser_fallback_url=".length,
                intentUrl.indexOf(";", it + "S.browser_fallback_url=".length).takeIf { trailingIndex -> trailingIndex != -1 }
                    ?: intentUrl.length
            ),
            "UTF-8"
        )
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * Returns true when the URL was consumed here, or null to let the caller continue its checks.
   */
  private fun handleIntentUrl(
    webView: WebView,
    uriString: String
  ): Boolean? = when {
    uriString.startsWith("intent://") || uriString.startsWith("market://") -> {
      try {
        val intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing the component and selector drops any explicit target parsed from the URI, so
        // the system resolves the intent by action, data and categories.
        intent.component = null
        intent.selector = null
        webView.context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        AppLoggerFactory.tag("RoomWebViewClient").error(e)
        // If no activity can take the intent, the fallback URL loads in this WebView when one can
        // be extracted. Otherwise the raw string is opened with ACTION_VIEW.
        if (uriString.contains("S.browser_fallback_url=")) {
          extractFallbackUrl(uriString).also {
            if (it != null) {
              webView.loadUrl(it)
            } else openInExternalApp(webView.context, uriString)
          }
        } else openInExternalApp(webView.context, uriString)
      } catch (e: Exception) {
        AppLoggerFactory.tag("RoomWebViewClient").error(e)
      }
      // Returns true even after a failure, so the WebView never tries to load these schemes
      // itself.
      true
    }
    // fb URLs are consumed with no action taken.
    uriString.startsWith("fb://") -> true
    else -> null
  }

  fun openInExternalApp(
    context: Context,
    uriString: String
  ) {
    try {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
    } catch (e: ActivityNotFoundException) {
      AppLoggerFactory.tag("RoomWebViewClient").error(e)
    } catch (e: Exception) {
      AppLoggerFactory.tag("RoomWebViewClient").error(e)
    }
  }

  override fun onPageFinished(
    webView: WebView,
    url: String
  ) {
    super.onPageFinished(webView, url)
    // onReceivedError reads this stored URL to decide whether to switch to the blank page.
    view.viewModel.currentUrl = url

    view.viewModel.loading.value = false
    // The page title is used only when the view model has no title of its own.
    if (view.viewModel.title.isNullOrBlank())
      view.setTitle(webView.title, false)

    view.dismiss()

    if (view.viewModel.shouldCaptureHtml()) {
      // Only when the view model asks for it, a script passes the html element's inner markup to
      // window.HTMLCode.processHTML.
      webView.loadUrl("javascript:window.HTMLCode.processHTML(document.getElementsByTagName('html')[0].innerHTML);")
    }
  }

  override fun onPageStarted(
    webView: WebView,
    url: String,
    favicon: Bitmap?
  ) {
    // The base class receives the URL with the app parameters appended, not the raw URL.
    super.onPageStarted(webView, UrlCookieHelper.appendAppParams(url), favicon)
    view.dismiss()
    view.viewModel.loading.value = true
  }

  override fun onReceivedError(
    webView: WebView,
    request: WebResourceRequest,
    error: WebResourceError
  ) {
    super.onReceivedError(webView, request, error)

    // On rank pages, host-lookup, connect and timeout errors replace the page with the blank URL.
    // The error message below is still shown.
    if (UrlCookieHelper.isRoomRankUrl(view.viewModel.currentUrl)) {
      when (error.errorCode) {
        ERROR_HOST_LOOKUP,
        ERROR_CONNECT,
        ERROR_TIMEOUT ->
          webView.loadUrl(WebViewModel.BLANK_URL)
      }

    }

    // Error codes without a matching string resource show nothing.
    when (error.errorCode) {
      ERROR_HOST_LOOKUP,
      ERROR_CONNECT ->
        R.string.error_network_offline

      ERROR_TIMEOUT ->
        R.string.error_network_timeout

      ERROR_PROXY_AUTHENTICATION ->
        R.string.error_proxy_authentication
      else -> null
    }?.let { view.showError(it) }
  }

  override fun onReceivedSslError(
    view: WebView,
    handler: SslErrorHandler,
    error: SslError
  ) {

    // Certificate errors cancel the load whether or not the global gateway is configured
    if (!configurationManager.isGlobalGateway()) {
      handler.cancel()
      return
    }
    // Reached only when the global gateway is configured; the base WebViewClient then decides.
    super.onReceivedSslError(view, handler, error)
  }

  override fun shouldOverrideUrlLoading(
    webView: WebView,
    request: WebResourceRequest
  ): Boolean {
    val url = request.url
    // URLs without a host use the default handling
    if (TextUtils.isEmpty(url.host)) {
      return super.shouldOverrideUrlLoading(webView, request)
    }

    val uriString = url.toString()

    // A non-null result from the scheme checks is final.
    handleIntentUrl(webView, uriString)?.let {
      return it
    }

    // When the view model passes redirects through, redirects skip the navigation helper.
    if (this.view.viewModel.passThroughRedirects() && request.isRedirect)
      return super.shouldOverrideUrlLoading(webView, request)

    // The screen must be both a UrlNavigationListener and an Activity, or these casts throw
    // ClassCastException. The helper returns true when it handled the link itself.
    return if (!navigationHelper.handleUrlLink(
            webView.context,
            url,
            true,
            view as NavigationHelper.UrlNavigationListener,
            roomRatTracker,
            AppUtils.isRakutenAppInstalled(view as Activity),
            authManager.isAuthenticated()
        )
    ) {
      super.shouldOverrideUrlLoading(webView, request)
    } else {
      true
    }
  }

}
