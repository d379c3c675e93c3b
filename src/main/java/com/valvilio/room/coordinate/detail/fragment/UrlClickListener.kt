/*
 * Turns a clicked link into a hashtag search: the first part parsed by
 * HashTagUtil.parseChannelLink gets a "#" prefix, so denim becomes #denim, and
 * CoordinateListActivity is opened for a result with request code 202.
 */
package com.valvilio.room.coordinate.detail.fragment

import android.net.Uri
import com.valvilio.room.search.coodinate.CoordinateListActivity
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.search.HashTagUtil

class UrlClickListener(private val fragment: CoordinateFragment) :
    URLSpanNoUnderline.UrlSpanClickListener {
    override fun onUrlSpanClicked(uri: Uri) {
        val pair = HashTagUtil.parseChannelLink(uri)
        val intent = CoordinateListActivity.createLaunchIntent(
            fragment.requireContext(),
            "#${pair.first}"
        )
        fragment.startActivityForResult(intent, 202)
    }
}
