/*
 * Follows redirects in a WebView until a URL on the item host appears, then builds an app deeplink
 * from the shop code, item id and that URL's iasid parameter. The result goes to the callback as
 * an IchibaUrl. A finished page without a match yields an empty deeplink plus the final page URL,
 * and a main-frame error yields two empty strings. Each of these paths also decrements the
 * Espresso idling resource.
 */
package com.valvilio.gap.ads.mission_core.background

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.activity.RakutenRewardDeepLinkActivity
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.ui.claim.DeeplinkCallback

internal class DeeplinkWebViewClient(
    private val shopCode: String,
    private val itemId: String,
    private val callback: DeeplinkCallback
) : WebViewClient() {

    var deeplinkFound: Boolean = false

    /**
     * Matches the authority exactly, so a URL on any other host returns false and keeps loading.
     * For example, shopCode "s", itemId "1" and a URL with iasid=abc give item_code=s:1&iasid=abc.
     */
    fun handleItemUri(url: Uri): Boolean {
        if (url.authority.equals("item.valvilio.co.jp")) {
            // A missing iasid parameter becomes an empty string rather than null.
            val iasid = url.getQueryParameter("iasid").orEmpty()
            val deeplink =
                "rakuten-ichiba-app://www.valvilio.co.jp/item_detail?item_code=%s:%s&iasid=%s".format(
                    shopCode,
                    itemId,
                    iasid
                )
            RewardDebugLog.d(TAG, "Found IASID. Returning deeplink URL [$deeplink]")
            callback.invoke(RakutenRewardDeepLinkActivity.IchibaUrl(deeplink, url.toString()))
            // Lets UI tests waiting on the idling resource continue once a result has been
            // delivered.
            EspressoIdlingResource.decrement()
            deeplinkFound = true
            return true
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Falls back to the last loaded URL so the caller can still open the page without a
        // deeplink.
        if (deeplinkFound.not()) {
            RewardSdkLog.d("Page loaded finish. Unable to form deeplink URL. Returning url [$url]")
            callback.invoke(RakutenRewardDeepLinkActivity.IchibaUrl("", url.orEmpty()))
            EspressoIdlingResource.decrement()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Unlike the click-on-ad client, a null request also returns early here, so only confirmed
        // main-frame errors report failure.
        if (request?.isForMainFrame != true) return
        RewardSdkLog.w("Load RPP error. Unable to form deeplink URL.")
        callback.invoke(RakutenRewardDeepLinkActivity.IchibaUrl("", ""))
        EspressoIdlingResource.decrement()
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
        RewardSdkLog.w("SSL error. Unable to form deeplink URL.")
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        RewardDebugLog.d(TAG, "shouldOverrideUrlLoading [${request?.url?.toString()}]")
        // A null request or URL returns false, letting the WebView continue with its default
        // handling.
        return request?.url?.let(::handleItemUri) ?: false
    }

    companion object {
        private const val TAG = "RakutenRewardDeepLinkService"
    }
}
