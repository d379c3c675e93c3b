package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.RestrictTo

/**
 * Receives the deprecated broadcast-based events and tracks them as [Event]s.
 */
@Deprecated(message = "Support for LocalBroadcastManager will be removed. Apps should use {@link Event} instead")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class LegacyEventReceiver : BroadcastReceiver() {
    /**
     * Registers this receiver for the legacy external event action.
     */
    fun register(ctx: Context) {
        val filter = IntentFilter().apply {
            addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent")
        }
        Util.registerLocalReceiver(ctx, this, filter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        val event = intent.getStringExtra("event-name")
        val data = intent.getSerializableExtra("event-data")

        // Stays null when the extra is missing or not a map, so the event is still tracked, just
        // without data.
        var map: Map<String, Any>? = null
        try {
            if (data is Map<*, *>) {
                map = data as Map<String, Any>
            }
        } catch (e: ClassCastException) {
            Logger().warn(e, "Failed to map data")
        }

        // Broadcasts with a missing or empty event name are dropped and nothing is tracked.
        if (event != null && event.isNotEmpty()) {
            Event(event, map).track()
        }
    }

    companion object
}
