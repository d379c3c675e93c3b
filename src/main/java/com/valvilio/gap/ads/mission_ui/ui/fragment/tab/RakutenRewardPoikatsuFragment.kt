/*
 * Hosts a tab that loads a web page into a WebView and tracks the load with a progress bar and an
 * Espresso idling resource. The binding is inflated in onCreateView and onViewCreated then
 * attaches the chrome and page clients, so loadPageTask needs both to have run. loadPageTask
 * raises the idling counter, and the inner client lowers it when the main page finishes or fails,
 * letting UI tests wait for the load.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.helpers.AdUrlBuilder
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentPoikatsuBinding

@ExcludeJacocoGeneratedReport
class RakutenRewardPoikatsuFragment : AbstractRewardTabFragment() {
    private val DEBUG_TAG = "SDK_PORTAL_POINT"
    private lateinit var binding: RakutenrewardUiTabfragmentPoikatsuBinding

    /**
     * Starts from the poikatsu URL held by RewardSDKAdModule and appends app code, ad id, sign-in
     * status and SDK version parameters through the builder.
     */
    private fun getAdUrl(): String {
        return AdUrlBuilder(RewardSDKAdModule.poikatsuUrl)
            .addAppCode()
            .addAdId()
            .addSignInStatus()
            .addSdkVersion()
            .build()
    }

    private fun setupWebView() {
        // Mirrors the reported load progress, from 0 to 100, onto the progress bar.
        binding.rakutenrewardPoikatsuWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.rakutenrewardPoikatsuProgress.progress = newProgress
            }
        }

        binding.rakutenrewardPoikatsuWebview.webViewClient =
            PoikatsuWebViewClient("Poikatsu", requireContext())
    }

    override fun loadPageTask() {
        RewardDebugLog.d(DEBUG_TAG, "Load URL")
        // Raised before loading so a UI test stays blocked until the page client lowers the
        // counter.
        EspressoIdlingResource.increment()
        val url = getAdUrl()
        binding.rakutenrewardPoikatsuWebview.loadUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        RewardDebugLog.d(DEBUG_TAG, "Creating view")
        binding = RakutenrewardUiTabfragmentPoikatsuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Inner so it can reach this fragment's binding to show and hide the progress bar.
     */
    @ExcludeJacocoGeneratedReport
    inner class PoikatsuWebViewClient(tag: String, context: Context) : RewardSDKAdWebViewClient(tag, context) {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            EspressoIdlingResource.decrement()
            binding.rakutenrewardPoikatsuProgress.visibility = View.GONE
        }

        /**
         * Each page start resets the bar to 0 and shows it again, since onPageFinished hid it
         * after the previous load.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.rakutenrewardPoikatsuProgress.progress = 0
            binding.rakutenrewardPoikatsuProgress.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Errors for images, scripts and other sub-resources are ignored here, so only a
            // failed main page hides the bar and lowers the idling counter.
            if (!request.isForMainFrame) return
            EspressoIdlingResource.decrement()
            binding.rakutenrewardPoikatsuProgress.visibility = View.GONE
        }
    }
}
