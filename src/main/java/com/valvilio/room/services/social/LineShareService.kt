/*
 * Shares a collection by opening LINE's text-message URL with ACTION_VIEW. The message is the
 * collection text followed by a link with a tracking tag. isAvailable reports whether a launch
 * intent exists for the LINE app package.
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

internal class LineShareService(private val resources: Resources,
                                private val packageManager: PackageManager) : SnsShareService {
    override fun share(activity: AppCompatActivity, screenType: ScreenType, collect: CollectModel) {
        // Returns without doing anything when the collection has no user or no id, since the link
        // needs both.
        if (collect.user == null || collect.id == null) { return }
        val prefix = if (TextUtils.isEmpty(collect.content)) "" else collect.content + " "
        val scid = SharingUtil.getTrackingTag(resources, screenType, ShareType.LINE)
        val url = String.format("https://collections.example/%s/%s?scid=%s", collect.user?.username, collect.id, scid)
        val shareMessage = prefix + url
        // The whole message is percent-encoded into the LINE URL. The intent names no package, so
        // the system picks the handler, which may be the LINE app or a browser.
        val intentUri = Uri.parse("https://line.me/R/msg/text/?${Uri.encode(shareMessage)}")
        activity.startActivity(Intent(Intent.ACTION_VIEW, intentUri))
    }

    /**
     * True only when the package manager can produce a launch intent for the LINE app.
     */
    override fun isAvailable(): Boolean {
            val intent = packageManager.getLaunchIntentForPackage("jp.naver.line.android")
            return intent != null
        }

    companion object {
    }
}
