package com.valvilio.gap.ads.mission_core.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valvilio.gap.ads.common.logger.RewardDebugLog

/**
 * Opens SDK pages (help, terms, item pages) outside the SDK's own screens.
 */
object UIHelper {

    /**
     * Shows [url] in the device's browser. From a non-activity context the browser starts in a
     * new task.
     */
    fun openMiniBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            RewardDebugLog.w("UIHelper", "No browser for $url", e)
        }
    }
}
