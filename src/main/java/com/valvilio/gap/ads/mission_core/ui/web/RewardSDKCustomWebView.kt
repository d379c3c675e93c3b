package com.valvilio.gap.ads.mission_core.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view the SDK shows its ad pages in (claim sheet, portal home and poikatsu tabs): the
 * pages run script, so it is switched on for every instance, whichever layout inflates it.
 */
@SuppressLint("SetJavaScriptEnabled")
class RewardSDKCustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
    }
}
