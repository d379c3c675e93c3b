/*
 * Maps three custom broadcast actions to the injected Braze service. Advertising id updates and
 * push registration ids are passed on from the intent extras; the opened-notification action is
 * accepted but does nothing.
 */
package com.valvilio.room.services.push.braze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.BrazeService

class BrazeBroadcastReceiver : BroadcastReceiver() {
    @Inject
    lateinit var brazeService: BrazeService
    companion object {
        private const val ACTION_BRAZE_NOTIFICATION_OPENED = "com.valvilio.room.intent.BRAZE_NOTIFICATION_OPENED"
        private const val ACTION_ADVERTISING_ID_UPDATE = "com.valvilio.room.ADVERTISING_ID_UPDATE"
        private const val ACTION_DEVICE_REGISTERED_TO_GCM = "com.valvilio.room.DEVICE_REGISTERED_TO_GCM"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection happens on every broadcast, before the service field is used.
        RoomApp.netComponent.inject(this)
        // Any other or null action matches no branch and is ignored.
        when (intent.action) {
            // Nothing to do when a notification was opened
            ACTION_BRAZE_NOTIFICATION_OPENED -> {}
            ACTION_ADVERTISING_ID_UPDATE -> {
                // Null when the extra is absent; that null is passed on unchanged.
                val googleAdid = intent.getStringExtra("advertising_id")
                brazeService.setAdvertisingId(googleAdid)
            }
            ACTION_DEVICE_REGISTERED_TO_GCM -> {
                // Same null handling as the advertising id when the extra is missing.
                val gcmRegistrationId = intent.getStringExtra("registration_id")
                brazeService.setPushToken(gcmRegistrationId)
            }
        }
    }

}
