/*
 * A Binder that owns one WebView, created and configured when the binder is constructed.
 */
package com.valvilio.gap.ads.mission_core.background

import android.content.Context
import android.os.Binder
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

internal abstract class WebViewBinder(context: Context) : Binder() {

    val webView: WebView = WebView(context)

    /**
     * Runs after the webView initializer above, because Kotlin initializes in declaration order.
     */
    init {
        configureWebView()
    }

    /**
     * Enables JavaScript, DOM storage and third-party cookies, and blocks mixed content.
     */
    fun configureWebView() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }
}
