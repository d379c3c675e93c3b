/*
 * Turns login, logout, ID-change and external-event broadcasts into updates of the user info
 * stored through ExternalInfoEditor, and into tracked Events. actionFilter lists the four actions
 * that onReceive handles. A new editor is built from getTracker on each broadcast.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class RealSdkBroadcastReceiver : SdkBroadcastReceiver() {
    @JvmField
    val actionFilter: IntentFilter = IntentFilter().apply {
        addAction("com.valvilio.esd.sdk.events.user.login")
        addAction("com.valvilio.esd.sdk.events.user.logout")
        addAction("com.valvilio.esd.sdk.events.user.easyid")
        addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent")
    }

    fun getTracker(context: Context): ExternalInfoEditor {
        return ExternalInfoEditor.getInstance(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with no action are ignored.
        val action: String = intent.action ?: return
        val tracker: ExternalInfoEditor = getTracker(context)
        // Update loginState and loginMethod info when login event reached.
        when (action) {
            "com.valvilio.esd.sdk.events.user.login" -> {
                tracker.edit().setLoggedIn(true).setLoginMethod(intent.getStringExtra("loginMethod")).commit()
                Event("_rem_login", null).track()
            }
            "com.valvilio.esd.sdk.events.user.logout" -> {
                // Logout clears the login method, easyid and linked user ID and resets user state
                // in one commit, before _rem_logout is tracked.
                tracker.edit().setLoggedIn(false).setLoginMethod(null).setLogoutMethod(intent.getStringExtra("logoutMethod"))
                    .setEasyId(null).setLinkedUserId(null).resetUserState().commit()
                Event("_rem_logout", null).track()
            }
            "com.valvilio.esd.sdk.events.user.easyid" -> tracker.edit().setEasyId(intent.getStringExtra("easyid")).setLinkedUserId(null).resetUserState().commit()
            "jp.co.valvilio.sdtd.analytics.ExternalEvent" -> trackExternalEvent(intent)
        }
    }

    private fun trackExternalEvent(intent: Intent) {
        val eventName = intent.getStringExtra("event-name")
        // Null or empty event names are dropped without tracking anything.
        if (!eventName.isNullOrEmpty()) {
            val eventData = intent.getSerializableExtra("event-data")
            var params: Map<String, Any>? = null
            try {
                // Only a Map payload becomes parameters; any other payload, or none, leaves params
                // null, which Event replaces with an empty map.
                if (eventData is Map<*, *>) {
                    // there is no way to check the type of generic argument
                    @Suppress("UNCHECKED_CAST")
                    params = eventData as Map<String, Any>
                }
            } catch (e: ClassCastException) {
                Logger2().error(e, "Failed to map data")
            }
            Event(eventName, params).track()
        }
    }
}
