/*
 * Shares a collection by opening Twitter's tweet-intent URL inside the Twitter app. The collection
 * text and a link with a tracking tag are sent as separate query parameters. isAvailable reports
 * whether a launch intent exists for the Twitter app package.
 */
package com.valvilio.room.services.social

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.SharingUtil.ScreenType
import com.valvilio.room.utils.SharingUtil.ShareType

internal class TwitterShareService(private val resources: Resources,
                                   private val packageManager: PackageManager) : SnsShareService {
    override fun share(activity: AppCompatActivity, screenType: ScreenType, collect: CollectModel) {
        // Returns without doing anything when the collection has no user or no id, since the link
        // needs both.
        if (collect.user == null || collect.id == null) { return }
        // Non-empty content gets a trailing space. Empty or null content sends an empty text
        // parameter.
        val contentText = if (TextUtils.isEmpty(collect.content)) "" else collect.content + " "
        val scid = SharingUtil.getTrackingTag(resources, screenType, ShareType.TWITTER)
        val collectUrl = String.format("https://collections.example/%s/%s?scid=%s", collect.user?.username, collect.id, scid)
        // appendQueryParameter percent-encodes each value. For example, the text "Nice " is sent
        // as "text=Nice%20", followed by the encoded collection URL.
        val intentUri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                .appendQueryParameter("text", contentText)
                .appendQueryParameter("url", collectUrl)
                .build()
        val twitterIntent = Intent(Intent.ACTION_VIEW, intentUri)
        // Setting the package makes the intent resolve only within the Twitter app, not in a
        // browser.
        twitterIntent.`package` = "com.twitter.android"
        activity.startActivity(twitterIntent)
    }

    /**
     * True only when the package manager can produce a launch intent for the Twitter app.
     */
    override fun isAvailable(): Boolean {
            val twitter = packageManager.getLaunchIntentForPackage("com.twitter.android")
            return twitter != null
        }

    companion object {
    }
}
