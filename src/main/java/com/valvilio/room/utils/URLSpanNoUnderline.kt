/*
 * Link span that keeps the inherited link styling but draws no underline, and hands the tapped
 * URL, parsed into a Uri, to an optional listener instead of opening it.
 */
package com.valvilio.room.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

@SuppressLint("ParcelCreator")
class URLSpanNoUnderline(
    url: String?,
    private val clickListener: UrlSpanClickListener?
) : URLSpan(url) {
    interface UrlSpanClickListener {
        fun onUrlSpanClicked(uri: Uri)
    }

    override fun onClick(widget: View) {
        val uri = Uri.parse(url ?: "")
        clickListener?.onUrlSpanClicked(uri)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link colour and turns the underline on, so the flag must be cleared
        // after this call, not before.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

}
