/*
 * Opens a link tapped in text through an ACTION_VIEW intent. The intent is started from the host
 * fragment, so the result comes back to that fragment.
 */
package com.valvilio.room.myfeed.item_feed

import android.content.Intent
import android.net.Uri
import android.provider.Browser
import com.valvilio.room.utils.URLSpanNoUnderline

class UrlSpanClickHandler(private val view: CollectFeedView) :
        URLSpanNoUnderline.UrlSpanClickListener {
    override fun onUrlSpanClicked(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Browser.EXTRA_APPLICATION_ID tags the intent with this app's package name. A browser can
        // use it to reuse the tab this app opened before instead of opening a new one.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, view.context.packageName)
        view.hostFragment.startActivityForResult(
                intent,
                201
        )
    }

}
