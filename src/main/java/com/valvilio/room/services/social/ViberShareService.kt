/*
 * Shares a collection link through Viber's forward URI when Viber is installed. Otherwise it sends
 * the user to Viber's store listing. share does its own install check, because isAvailable always
 * returns true.
 */
package com.valvilio.room.services.social

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.SharingUtil.ScreenType
import com.valvilio.room.utils.SharingUtil.ShareType

internal class ViberShareService(private val resources: Resources,
                                 private val packageManager: PackageManager) : SnsShareService {
    override fun share(activity: AppCompatActivity, screenType: ScreenType, collect: CollectModel) {
        // The install check uses the same launch-intent lookup as the other services, but here it
        // chooses between sharing and opening the store.
        val installed = packageManager.getLaunchIntentForPackage("com.viber.voip")
        if (installed != null){
            val scid = SharingUtil.getTrackingTag(resources, screenType, ShareType.VIBER)
            val viberUrl = "viber://forward?text=" + String.format("https://collections.example/%s/%s?scid=%s", collect.user?.username, collect.id, scid)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viberUrl)))
        } else {
            try {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // is caught and the store's web page is opened instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.viber.voip")))
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.viber.voip")))
            }
        }
    }

    /**
     * Always true, so callers treat Viber as available even when it is not installed. share
     * handles that case by opening the store.
     */
    override fun isAvailable(): Boolean = true

    companion object {
    }
}
