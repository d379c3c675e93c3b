/*
 * Receives the broadcast sent when a push notification is dismissed and forwards its group key and
 * id, read from the intent extras, to the injected handler.
 */
package com.valvilio.room.services.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.ProvidedInstance

class PushNotificationDismissedReceiver : BroadcastReceiver() {
    @Inject
    lateinit var pushNotificationHandler: ProvidedInstance

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must run first, or reading the lateinit handler below throws.
        RoomApp.netComponent.inject(this)

        val notificationGroupKey = intent.extras?.getString("notification_group_key")
        // Null only when the intent has no extras; a missing key in existing extras gives 0.
        val notificationId = intent.extras?.getInt("notification_id")
        pushNotificationHandler.onNotificationDismissed(notificationGroupKey, notificationId)
    }
}
