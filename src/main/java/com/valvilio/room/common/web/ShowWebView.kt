/*
 * Collects the URL, title and display flags for WebViewActivity and turns them into an Intent,
 * which show starts directly and createIntent returns for the caller to launch. The constructors
 * take either string resources, resolved at once, or plain strings. popupType is the only mutable
 * setting and must be assigned before createIntent runs to be included.
 */
package com.valvilio.room.common.web

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.valvilio.room.search.search_result.coupon.popup.PopupType

class ShowWebView {
    private val context: Context
    private val url: String
    private val title: String
    private val showToolbar: Boolean
    private val showProgress: Boolean
    var popupType: PopupType = PopupType.OTHER

    constructor(context: Context, @StringRes urlResId: Int, @StringRes titleResId: Int) {
        this.context = context
        this.url = context.getString(urlResId)
        this.title = context.getString(titleResId)
        this.showToolbar = false
        this.showProgress = false
    }

    constructor(context: Context, @StringRes urlResId: Int, @StringRes titleResId: Int, showToolbar: Boolean) {
        this.context = context
        this.url = context.getString(urlResId)
        this.title = context.getString(titleResId)
        this.showToolbar = showToolbar
        this.showProgress = false
    }

    constructor(context: Context, url: String, title: String) {
        this.context = context
        this.url = url
        this.title = title
        this.showToolbar = false
        this.showProgress = false
    }

    /**
     * This is the only constructor that sets showProgress to true; the others always pass false.
     */
    constructor(context: Context, url: String, title: String, showToolbar: Boolean) {
        this.context = context
        this.url = url
        this.title = title
        this.showToolbar = showToolbar
        this.showProgress = true
    }

    fun show() {
        val intent = createIntent()
        context.startActivity(intent)
    }

    fun createIntent(): Intent {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.urlKey(), url)
        intent.putExtra(WebViewActivity.titleKey(), title)
        intent.putExtra(WebViewActivity.showToolbarKey(), showToolbar)
        intent.putExtra(WebViewActivity.showProgressKey(), showProgress)

        // The popup type travels as its enum ordinal, so reordering PopupType changes the number
        // the receiving side reads; OTHER adds no extra.
        if (popupType != PopupType.OTHER) {
            intent.putExtra("coupon_popup", popupType.ordinal)
        }
        return intent
    }
}
