package com.valvilio.gap.ads.mission_core.ui.claim

import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient

/**
 * Client of the claim screen's ad: the loading bar goes once the page is in, and an item the user
 * taps in the ad opens through the claim screen (in the host app or the browser).
 */
internal class AdWebViewClient(
    private val claimView: MissionClaimView,
    context: Context
) : RewardSDKAdWebViewClient("FullScreenAd", context) {

    private var loaded = false

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        claimView.binding.adLoadingBar.visibility = View.GONE
        // Redirects finish pages too; only the first ends the load loadAdContent counted.
        if (!loaded) {
            loaded = true
            EspressoIdlingResource.decrement()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.hasGesture()) return false
        claimView.openItemPage("", request.url.toString())
        return true
    }
}
