/*
 * Builds the intent that opens WebViewActivity, from either a literal URL or a pair of string
 * resources. An optional coupon popup type can be set before the intent is built or launched, and
 * the builder is reused for each call.
 */
package com.valvilio.room.common.web

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.valvilio.room.search.search_result.coupon.popup.PopupType

class WebViewLauncher {

    private val context: Context
    private val url: String
    private val title: String
    private val hideNavBar: Boolean
    private val isDiscover: Boolean
    private val isCampaign: Boolean
    private var popupType = PopupType.OTHER

    @JvmOverloads
    constructor(
        context: Context,
        url: String,
        title: String = "",
        isDiscover: Boolean = false,
        isCampaign: Boolean = false
    ) {
        this.context = context
        this.url = url
        this.title = title
        // A literal URL never hides the nav bar, and this constructor gives no way to change that.
        this.hideNavBar = false
        this.isDiscover = isDiscover
        this.isCampaign = isCampaign
    }

    @JvmOverloads
    constructor(
        context: Context,
        @StringRes urlResId: Int,
        @StringRes titleResId: Int,
        hideNavBar: Boolean = false
    ) {
        this.context = context
        // Both resources are resolved at once, so the strings follow the context's current locale.
        // Discover and campaign are always false here.
        this.url = context.getString(urlResId)
        this.title = context.getString(titleResId)
        this.hideNavBar = hideNavBar
        this.isDiscover = false
        this.isCampaign = false
    }

    fun buildIntent(): Intent {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.EXTRA_URL, url)
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title)
        intent.putExtra(WebViewActivity.EXTRA_HIDE_NAV_BAR, hideNavBar)
        intent.putExtra(WebViewActivity.EXTRA_FROM_DISCOVER, isDiscover)
        intent.putExtra(WebViewActivity.EXTRA_FROM_CAMPAIGN, isCampaign)
        // The popup type goes in as its ordinal only when it is not OTHER; otherwise the activity
        // falls back to -1.
        if (popupType !== PopupType.OTHER) {
            intent.putExtra("coupon_popup", popupType.ordinal)
        }
        return intent
    }

    /**
     * Each read builds a new Intent, so it reflects the popup type as set at that moment.
     */
    val intent: Intent
        get() = buildIntent()

    /**
     * Set this before reading intent or calling launch, because setting it afterwards has no
     * effect on an intent that was already built.
     */
    fun setPopupType(popupType: PopupType) {
        this.popupType = popupType
    }

    fun launch() {
        context.startActivity(buildIntent())
    }
}
