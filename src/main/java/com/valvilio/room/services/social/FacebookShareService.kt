/*
 * Shares a link to a collection through the system share chooser. isAvailable reports whether a
 * launch intent exists for the Facebook app package.
 */
package com.valvilio.room.services.social

import android.content.pm.PackageManager
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.SharingUtil.ScreenType
import com.valvilio.room.utils.SharingUtil.ShareType

internal class FacebookShareService(private val resources: Resources,
                                    private val packageManager: PackageManager) : SnsShareService {
    override fun share(activity: AppCompatActivity, screenType: ScreenType, collect: CollectModel) {
        // The tracking tag for this screen and the FACEBOOK share type is added to the link as the
        // scid query value.
        val scid = SharingUtil.getTrackingTag(resources, screenType, ShareType.FACEBOOK)
        val url = String.format("https://collections.example/%s/%s?scid=%s", collect.user?.username, collect.id, scid)
        // The chooser is not limited to one package, so any app that accepts plain text can
        // receive the link. The collection name is used as the chooser title.
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle(collect.name)
                .setText(url)
                .startChooser()
    }

    /**
     * True only when the package manager can produce a launch intent for the Facebook app.
     */
    override fun isAvailable(): Boolean {
            val intent = packageManager.getLaunchIntentForPackage("com.facebook.katana")
            return intent != null
        }
}
