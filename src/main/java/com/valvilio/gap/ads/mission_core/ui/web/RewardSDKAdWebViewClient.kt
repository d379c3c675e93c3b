package com.valvilio.gap.ads.mission_core.ui.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.gap.ads.common.logger.RewardDebugLog

/**
 * Client of the SDK's ad web views: the ad page itself loads in the view, a link the user follows
 * from it opens in the device's browser (the ad's target is another site), and page events are
 * logged under [tag].
 */
open class RewardSDKAdWebViewClient(
    private val tag: String,
    private val context: Context
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        RewardDebugLog.d(tag, "Page started: [$url]")
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        RewardDebugLog.d(tag, "Page finished: [$url]")
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        RewardDebugLog.w(tag, "Load error ${error.errorCode}: [${request.url}] ${error.description}")
    }

    /**
     * Redirects of the page keep loading in the view; only a link the user follows leaves it. With
     * no app to open the link, the click does nothing rather than load the ad's target inside.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.hasGesture()) return false
        RewardDebugLog.d(tag, "Open outside: [${request.url}]")
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            RewardDebugLog.w(tag, "No app opens [${request.url}]", e)
        }
        return true
    }
}
