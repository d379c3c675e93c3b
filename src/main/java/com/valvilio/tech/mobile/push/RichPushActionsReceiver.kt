package com.valvilio.tech.mobile.push

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Receives the taps on a rich push notification's buttons and media that
 * [RichPushComponentUtil] sends as broadcasts. The action is "<button or media prefix><type><id>"
 * (type callback, no_action, link, launch_app or open_count); the extra named by the action holds
 * the message data as JSON, and a link's URI is in the extra "<action>uri".
 */
internal class RichPushActionsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // A button already shown as pressed does nothing again.
        if (RichPushComponentUtil.isButtonActionKey(context, action)) return

        val notificationId = NOTIFICATION_ID.find(action)?.value
        RichPushComponentUtil.trackPushOpenCountEvent(context, intent, notificationId)

        when {
            action.contains("callback") -> markPressed(context, action.replace("callback", ""))
            action.contains("no_action") -> markPressed(context, action.replace("no_action", ""))
            action.contains("link") -> {
                markPressed(context, action.replace("link", ""))
                openUri(context, intent.getStringExtra("${action}uri"))
            }
            action.contains("launch_app") || action.contains("open_count") -> {
                launchApp(context, intent)
                notificationId?.let { cancel(context, it) }
            }
        }
    }

    // Only the three buttons keep a pressed state ("<button prefix><id>"); media taps have none.
    private fun markPressed(context: Context, key: String) {
        if (key.startsWith(BUTTON_PREFIX)) {
            RichPushComponentUtil.handleButtonCallback(context, key)
        }
    }

    private fun openUri(context: Context, uri: String?) {
        if (uri.isNullOrEmpty()) return
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(viewIntent)
        } catch (e: ActivityNotFoundException) {
            PushManager.errorCallback?.invoke(PushManager.PnpException("No app opens the rich push link", e))
        }
    }

    // The launch activity gets the action and message data, as getLaunchActivityPendingIntent
    // gives them.
    private fun launchApp(context: Context, intent: Intent) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launchIntent.action = intent.action
        launchIntent.putExtras(intent)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntent)
    }

    private fun cancel(context: Context, notificationId: String) {
        RichPushComponentUtil.cancelNotification(context, RichPushComponentUtil.parseNotificationId(notificationId))
        RichPushAudioReceiver().cancelNotification(context, notificationId)
    }

    private companion object {
        const val BUTTON_PREFIX = "com.valvilio.tech.mobile.push.rich.button_0"
        val NOTIFICATION_ID = Regex("-?\\d+$")
    }
}
