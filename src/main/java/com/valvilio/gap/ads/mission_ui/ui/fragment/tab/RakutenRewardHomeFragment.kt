package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKAdWebViewClient
import com.valvilio.gap.ads.mission_core.ui.web.RewardSDKCustomWebView
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTabfragmentHomeBinding
import com.valvilio.gap.ads.mission_ui.viewmodel.HomeViewModel

/**
 * `RakutenRewardHomeFragment` is a `Fragment` that displays a home ad page in a WebView.
 * It initializes a `HomeViewModel` to load the ad URL and manages the WebView content.
 *
 *
 */

class RakutenRewardHomeFragment : Fragment() {
    private lateinit var binding: RakutenrewardUiTabfragmentHomeBinding
    private val adViewModel: HomeViewModel by viewModels()

    private fun loadRewardAd() {
        adViewModel.loadAd()
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed; each new view calls loadAd again and registers a fresh observer.
        setObservers()
    }

    /**
     * Loads the specified URL into the WebView and sets up the necessary configurations,
     * including the WebViewClient and WebChromeClient for handling web interactions.
     *
     * @param url The URL to be loaded into the WebView.
     */
    private fun loadWebView(url: String) {

        binding.adwebview.apply {
            // Passing true also clears disk cache files, so each load fetches the page again
            // instead of reusing cached content.
            clearCache(true)
            // Lets the loaded page use localStorage and sessionStorage.
            settings.domStorageEnabled = true
            webViewClient = RewardSDKAdWebViewClient("home", requireContext())
            webChromeClient = CustomWebChromeClient()
            // The WebView is only shown once a URL has arrived.
            visibility = View.VISIBLE
            loadUrl(url)
        }
    }

    private fun setObservers() {
        // Every emitted URL repeats the full WebView setup and reloads the page.
        adViewModel.loadWebAd.observe(viewLifecycleOwner) {
            loadWebView(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RakutenrewardUiTabfragmentHomeBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView so that viewLifecycleOwner and binding both
        // exist when the observer is registered.
        loadRewardAd()
    }

    /**
     * `CustomWebChromeClient` extends `WebChromeClient` and overrides methods to handle
     * JavaScript dialogs such as alerts, confirms, and prompts. Currently, these methods
     * simply call their superclass implementations.
     *
     * This class can be customized to handle web page dialogs and other interactions.
     *
     * @constructor Create empty Custom web chrome client
     */
    @ExcludeJacocoGeneratedReport
    internal inner class CustomWebChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?,
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

    }
}
