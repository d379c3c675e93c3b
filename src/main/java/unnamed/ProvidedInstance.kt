package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.valvilio.room.R
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.services.push.PushNotificationDismissedReceiver
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows the app's pushes grouped by their "group_key": each push is its own notification, and a
 * group with more than one shown gets a summary with the count. Dismissing one reports back
 * through PushNotificationDismissedReceiver, so the summary goes when its group is empty.
 */
@Singleton
class ProvidedInstance @Inject constructor(private val context: Context) {

    private val nextId = AtomicInteger((System.currentTimeMillis() % 100000).toInt())

    // Ids shown per group, in the order they arrived.
    private val shown = HashMap<String, MutableList<Int>>()

    fun showNotification(manager: NotificationManager, data: Map<String, String>) {
        val groupKey = data["group_key"] ?: DEFAULT_GROUP
        val notificationId = nextId.incrementAndGet()

        // The activity receives exactly the payload keys as string extras.
        val openIntent = Intent(context, LaunchActivity::class.java).apply {
            replaceExtras(Bundle().also { extras -> data.forEach { (key, value) -> extras.putString(key, value) } })
        }
        val notification = builder()
            .setContentTitle(data["title"])
            .setContentText(data["text"])
            .setTicker(data["text"])
            .setGroup(groupKey)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setDeleteIntent(dismissIntent(groupKey, notificationId))
            .build()

        val ids = synchronized(shown) { shown.getOrPut(groupKey) { ArrayList() }.apply { add(notificationId) }.size }
        manager.notify(notificationId, notification)
        if (ids > 1) {
            manager.notify(summaryId(groupKey), builder()
                .setContentTitle(data["title"])
                .setContentText(context.resources.getString(R.string.push_notification_counter_format, ids))
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setDeleteIntent(dismissIntent(groupKey, null))
                .build())
        }
    }

    /**
     * No id (null, or 0 as the receiver reads a missing one) is the group's summary: the whole
     * group went. Otherwise the one push goes, and the summary with the group once it is the last.
     */
    fun onNotificationDismissed(groupKey: String?, notificationId: Int?) {
        val key = groupKey ?: DEFAULT_GROUP
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val empty = synchronized(shown) {
            val ids = shown[key] ?: return
            if (notificationId == null || notificationId == 0) ids.clear() else ids.remove(notificationId)
            ids.isEmpty().also { if (it) shown.remove(key) }
        }
        if (empty) {
            manager.cancel(summaryId(key))
        }
    }

    private fun builder(): NotificationCompat.Builder {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(context, CHANNEL_ID)
        else
            @Suppress("DEPRECATION") NotificationCompat.Builder(context)
        return builder.setSmallIcon(R.drawable.ic_notification_logo).setAutoCancel(true)
    }

    private fun dismissIntent(groupKey: String, notificationId: Int?): PendingIntent {
        val intent = Intent(context, PushNotificationDismissedReceiver::class.java)
            .putExtra("notification_group_key", groupKey)
        // The summary sends no id.
        notificationId?.let { intent.putExtra("notification_id", it) }
        return PendingIntent.getBroadcast(context, notificationId ?: summaryId(groupKey), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun summaryId(groupKey: String) = groupKey.hashCode()

    companion object {
        private const val DEFAULT_GROUP = "room_push"
        // The channel the other push handler posts to.
        private const val CHANNEL_ID = "room_notificationfacebool_channel"
    }
}
