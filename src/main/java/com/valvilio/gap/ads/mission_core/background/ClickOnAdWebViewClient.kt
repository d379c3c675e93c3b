/*
 * Loads a click-through page in a WebView and reports the first deeplink the page tries to open,
 * or an empty string if none appears. Navigations are checked in shouldOverrideUrlLoading. A
 * finished page load or a main-frame error ends the wait with an empty result.
 */
package com.valvilio.gap.ads.mission_core.background

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.ui.claim.ClickOnAdCallback

internal class ClickOnAdWebViewClient(
    private val callback: ClickOnAdCallback
) : WebViewClient() {

    /**
     * Set before each callback invocation, so the callback is invoked at most once while the flag
     * stays true. It is public and can be read or reset from outside.
     */
    var deeplinkDelivered = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // If the page finished without a navigation to the deeplink scheme, the client gives up
        // and delivers an empty string.
        if (deeplinkDelivered.not()) {
            RewardSdkLog.d("Page load finished. Unable to get the deeplink URL.")
            RewardDebugLog.d(TAG, "Page load finished: [$url]")
            if (!deeplinkDelivered) {
                deeplinkDelivered = true
                callback.invoke("")
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Sub-resource failures are ignored. A null request is not treated as sub-resource, so it
        // still ends the wait with an empty result.
        if (request?.isForMainFrame == false) return
        RewardSdkLog.d("Load Click On Ad Error. Unable to get deeplink URL.")
        if (!deeplinkDelivered) {
            deeplinkDelivered = true
            callback.invoke("")
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        RewardDebugLog.d(TAG, "shouldOverrideUrlLoading [${request?.url?.toString()}]")
        val uri = request?.url?.toString()
        // Returning true stops the WebView from trying to load the custom scheme itself. Other
        // URLs return false and load normally.
        return if (uri?.startsWith(DEEPLINK_SCHEME) == true) {
            if (!deeplinkDelivered) {
                deeplinkDelivered = true
                callback.invoke(uri)
            }
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "ClickOnService"
        private const val DEEPLINK_SCHEME = "rakuten-ichiba-app://"
    }
}
