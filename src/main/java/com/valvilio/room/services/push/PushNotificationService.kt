/*
 * Receives Firebase messages, lets the Braze SDK handle its own pushes, and always passes the
 * message on to the parent channel service. The onPushReceived override filters messages and hands
 * non-empty data payloads to the injected handler together with the system notification manager.
 */
package com.valvilio.room.services.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valvilio.room.RoomApp
import com.valvilio.tech.mobile.push.PnpChannelMessagingService
import javax.inject.Inject
import timber.log.Timber
import unnamed.ProvidedInstance

class PushNotificationService : PnpChannelMessagingService() {

    @Inject
    lateinit var notificationHandler: ProvidedInstance

    init {
        // Injected at construction so the handler is set before any message callback runs.
        RoomApp.netComponent.inject(this)
    }

    override fun onPushReceived(message: RemoteMessage, channelId: String?, pendingIntent: PendingIntent) {
        // Messages whose "_ab" value is "true" are dropped silently; a missing key yields null,
        // which never matches.
        if (ROOM_AB_TEST_PUSH_HIDDEN_MESSAGE == (message.data[ROOM_AB_TEST_PUSH_HIDDEN_ID])) return
        // An empty data map produces no notification, only a log line.
        if (message.data.isNotEmpty()) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationHandler.showNotification(manager, message.data)
        } else {
            Timber.i("Stop to send notification, because of blank notification")
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (BrazeFirebaseMessagingService.isBrazePushNotification(message)) {
            BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)
        }
        // Runs for Braze messages too, so both handlers may see the same message.
        super.onMessageReceived(message)
    }

    companion object {
        private const val ROOM_AB_TEST_PUSH_HIDDEN_ID = "_ab"
        private const val ROOM_AB_TEST_PUSH_HIDDEN_MESSAGE = "true"
    }
}
