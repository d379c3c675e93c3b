package com.valvilio.tech.mobile.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import unnamed.DrawableIds
import unnamed.ViewIds
import java.security.SecureRandom

/**
 * A helper class for building/creating the rich push notification.
 */
class RichPushNotificationBuilder(
    private val context: Context,
    private val notificationId: Int,
    private val notificationBuilder: NotificationCompat.Builder?
) {

    /**
     * This function displays a rich push notification
     */
    @Suppress("LINE_LENGTH")
    fun buildNotif() {
        val notificationManager: NotificationManager =
            RichPushComponentUtil.getNotificationManager(context)
        notificationManager.notify(notificationId, notificationBuilder?.build())
    }

    /**
     * This function displays a rich push notification
     */
    @Suppress("LINE_LENGTH")
    fun buildNotifWithDeleteIntent() {
        val notificationManager: NotificationManager =
            RichPushComponentUtil.getNotificationManager(context)
        // Fires when the user dismisses the notification, letting the receiver release that
        // notification's player and stored state.
        notificationManager.notify(
            notificationId,
            notificationBuilder?.setDeleteIntent(createDeleteIntent(notificationId))?.build()
        )
    }

    private fun createDeleteIntent(notificationId: Int): PendingIntent {
        val intent = Intent(context, RichPushAudioReceiver::class.java)
        // Must match the receiver's "DeleteNotification" prefix, whose 18-character length it uses
        // to read the id. Id 42 gives "DeleteNotification42".
        intent.action = "DeleteNotification" + notificationId
        // Every notification uses request code 0, but the action includes the id, so each id gets
        // its own PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing one. Newer Android
        // versions require a mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Get the [RichPushBuilder] instance.
     */
    companion object {
        fun builder(context: Context) =
            RichPushBuilder(context)
    }

    @Suppress("TooManyFunctions")
    class RichPushBuilder(private val context: Context) {
        private var notificationId = 0
        private var pendingIntent: PendingIntent? = null
        private var builder: NotificationCompat.Builder? = null
        /**
         * Read when setContent runs, so setWhen must be called before setContent. Otherwise the
         * notification time stays 0.
         */
        private var whenTime = 0L

        /**
         * This function sets the notification channel.
         * It may include id, name, description, importance & etc.
         */
        fun setChannel(channelId: String) = apply {
            RichPushComponentUtil.createMutedChannel(context, channelId)
        }

        /**
         * This function sets the rich push notification.
         * It may include the id, data, small icon, color, etc.
         */
        @Suppress("LongParameterList")
        fun setContent(
            contentView: RemoteViews?,
            bigContentView: RemoteViews?,
            channelId: String,
            smallIconId: Int,
            colorId: Int,
            contentTitle: String? = null
        ) = apply {
            builder = NotificationCompat.Builder(context, channelId).apply {
                // -1 means "not given": it falls back to the default small icon, and to color 0
                // for colorId.
                setSmallIcon(if (smallIconId == -1) DrawableIds.push_notification_small_icon else smallIconId)
                setColor(if (colorId == -1) 0 else colorId)
                setCustomContentView(contentView)
                setCustomBigContentView(bigContentView)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                // A new SecureRandom's string form serves as the group key, so separate builds
                // normally get different groups and are not bundled together.
                setGroup(SecureRandom().toString())
                // The notification is dismissed when tapped.
                setAutoCancel(true)
                setWhen(whenTime)
                setContentTitle(contentTitle)
            }
        }

        /**
         * This function sets the pendingIntent() to the designated view on the notification.
         */
        fun setClickIntent(contentView: RemoteViews?, viewId: Int) = apply {
            // Does nothing until setActionIntent has created the PendingIntent. It uses the most
            // recently created one.
            pendingIntent?.let { contentView?.setOnClickPendingIntent(viewId, it) }
        }

        /**
         * This function creates the broadcast pending intent used by [setClickIntent].
         */
        fun setActionIntent(bundle: Bundle?, actionName: String, pendingIntentFlag: Int) = apply {
            val intent = Intent(context, RichPushAudioReceiver::class.java)
            intent.action = actionName
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // Request code 0 is shared, so only distinct actions (or extras replaced via flags)
            // tell intents apart.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlag)
        }

        /**
         * This function sets the description to a specified view on the notification.
         */
        fun setContentLabel(contentView: RemoteViews?, viewId: Int, contentLabel: String) = apply {
            contentView?.setContentDescription(viewId, contentLabel)
        }

        /**
         * This function sets the title text to a specified view on the notification.
         */
        fun setTitleText(contentView: RemoteViews?, viewId: Int, title: String?) = apply {
            contentView?.setTextViewText(viewId, title)
        }

        /**
         * This function sets the icon to a specified view on the notification.
         */
        fun setIconResource(contentView: RemoteViews?, viewId: Int, id: Int) = apply {
            contentView?.setImageViewResource(viewId, id)
        }

        /**
         * This function sets the notification id which is used in identifying the notification.
         */
        fun setNotificationId(notificationId: Int) = apply {
            // Used both for notify() and for the id inside the delete intent action.
            this.notificationId = notificationId
        }

        /**
         * This function sets the time the notification occurs.
         */
        fun setWhen(timestamp: Long) = apply {
            whenTime = timestamp
        }

        /**
         * This function sets the image to a specified view on the notification.
         */
        fun setMediaImage(contentView: RemoteViews?, bitmap: Bitmap?) = apply {
            // Without a bitmap the media image state is set to true; with one it is set to false
            // after the bitmap is shown.
            contentView?.let {
                if (bitmap != null) {
                    it.setImageViewBitmap(ViewIds.image_media_01, bitmap)
                    RichPushComponentUtil.setImageMediaState(context, it, false)
                } else {
                    RichPushComponentUtil.setImageMediaState(context, it, true)
                }
            }
        }

        /**
         * This function sets the progress bar to a specified view on the notification.
         */
        fun setProgress(
            bigContentView: RemoteViews?,
            progressbar: Int,
            audioDuration: Int,
            currentPosition: Int
        ) = apply {
            // Determinate bar: currentPosition 30000 of audioDuration 120000 fills a quarter.
            bigContentView?.setProgressBar(progressbar, audioDuration, currentPosition, false)
        }

        /**
         * Build the rich push notification.
         */
        fun build() = RichPushNotificationBuilder(context, notificationId, builder)
    }
}
