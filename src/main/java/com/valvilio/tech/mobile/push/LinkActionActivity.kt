package com.valvilio.tech.mobile.push

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens the link of a rich push button from Android 12 on, where a notification may no longer
 * start an activity through a broadcast receiver. It gets the button prefix ("link_action"), the
 * URI ("link_actionuri") and the notification id ("link_actionnotification_id") from
 * [RichPushComponentUtil.getLinkActionPendingIntent], shows the button as pressed and finishes.
 */
internal class LinkActionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val buttonPrefix = intent.getStringExtra("link_action")
        val uri = intent.getStringExtra("link_actionuri")
        if (buttonPrefix != null && intent.hasExtra("link_actionnotification_id")) {
            val notificationId = intent.getIntExtra("link_actionnotification_id", 0)
            // The same pressed-button key the receiver keeps: "<button prefix><id>".
            RichPushComponentUtil.handleButtonCallback(this, "$buttonPrefix$notificationId")
        }
        if (!uri.isNullOrEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                PushManager.errorCallback?.invoke(PushManager.PnpException("No app opens the rich push link", e))
            }
        }
        finish()
    }
}
