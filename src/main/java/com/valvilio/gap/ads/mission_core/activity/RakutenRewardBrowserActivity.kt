package com.valvilio.gap.ads.mission_core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.valvilio.gap.ads.mission_core.background.ClaimWebViewBinder
import com.valvilio.gap.ads.mission_core.background.ClickOnAdWebViewClient
import com.valvilio.gap.ads.mission_core.ui.claim.ClickOnAdCallback

/**
 * Shows an item page for the marketplace app until it leads to the app's deeplink or has loaded;
 * the callback given with the intent gets the deeplink (empty when there was none), then the
 * screen closes.
 */
internal class RakutenRewardBrowserActivity : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = pendingCallback
        pendingCallback = null
        val url = intent.getStringExtra(EXTRA_URL)
        // Restored after the process was gone, nobody waits for the answer any more.
        if (callback == null || url.isNullOrEmpty()) {
            finish()
            return
        }
        webView = ClaimWebViewBinder(this).webView.also {
            setContentView(it)
            it.webViewClient = ClickOnAdWebViewClient { deeplink ->
                callback(deeplink)
                finish()
            }
            it.loadUrl(url)
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"

        // A callback can't travel in an intent: the one for the next start waits here.
        private var pendingCallback: ClickOnAdCallback? = null

        fun newIntentForIchiba(context: Context, url: String, callback: ClickOnAdCallback): Intent {
            pendingCallback = callback
            return Intent(context, RakutenRewardBrowserActivity::class.java).putExtra(EXTRA_URL, url)
        }
    }
}
