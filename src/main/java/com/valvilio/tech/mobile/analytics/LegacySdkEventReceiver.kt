package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.RestrictTo

/**
 * Receives the deprecated broadcast-based SDK events.
 * Events are mapped to [Event]s and user state is written to the cache.
 */
@Deprecated(message = "Support for LocalBroadcastManager will be removed. Apps should use {@link Event} instead")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class LegacySdkEventReceiver(val cache: LocalCache) : BroadcastReceiver() {
    private val logger = Logger()

    /**
     * Registers this receiver for the legacy SDK user and discover actions.
     */
    fun register(ctx: Context) {
        // Only actions listed here reach onReceive, so each branch handled there needs its action
        // added to this filter.
        val filter = IntentFilter().apply {
            addAction("com.valvilio.esd.sdk.events.user.login")
            addAction("com.valvilio.esd.sdk.events.user.easyid")
            addAction("com.valvilio.esd.sdk.events.user.logout")
            addAction("com.valvilio.esd.sdk.events.discover.visitpreview")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpreview")
            addAction("com.valvilio.esd.sdk.events.discover.showmorepreview")
            addAction("com.valvilio.esd.sdk.events.discover.tappreview")
            addAction("com.valvilio.esd.sdk.events.discover.visitpage")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpage")
            addAction("com.valvilio.esd.sdk.events.discover.tappage")
        }
        Util.registerLocalReceiver(ctx, this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Actions with no branch fall to the empty else and are ignored.
        when (intent.action) {
            "com.valvilio.esd.sdk.events.user.login" -> {
                // Login state and method go to the cache first; only then is _rem_login tracked.
                cache.edit()
                    .setLoggedIn(true)
                    .setLoginMethod(intent.getStringExtra("loginMethod"))
                    .apply()
                Event("_rem_login", null).track()
            }
            "com.valvilio.esd.sdk.events.user.easyid" -> {
                // A new easy id clears userTag, so a tag set for an earlier id does not carry
                // over.
                cache.edit()
                    .setUserId(intent.getStringExtra("easyid"))
                    .setUserTag(null)
                    .apply()
            }
            "com.valvilio.esd.sdk.events.user.logout" -> {
                // Logout clears every user field that the login and easyid actions set, and keeps
                // only the logout method.
                cache.edit()
                    .setLoggedIn(false)
                    .setLoginMethod(null)
                    .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                    .setUserId(null)
                    .setUserTag(null)
                    .apply()
                Event("_rem_logout", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.showmorepreview" -> {
                Event("_rem_discover_discoverpreview_showmore", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpreview" -> {
                // Extras are copied only when present, so an absent one leaves no key at all. A
                // present extra whose string value is null is stored as "".
                val map = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    map["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                if (intent.hasExtra("prStoreUrl")) {
                    map["prStoreUrl"] = intent.getStringExtra("prStoreUrl") ?: ""
                }
                Event("_rem_discover_discoverpreview_redirect", map).track()
            }
            "com.valvilio.esd.sdk.events.discover.visitpreview" -> {
                Event("_rem_discover_discoverpreview_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappreview" -> {
                // Tap events carry prApp only, never prStoreUrl.
                val map = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    map["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                Event("_rem_discover_discoverpreview_tap", map).track()
            }
            "com.valvilio.esd.sdk.events.discover.visitpage" -> {
                Event("_rem_discover_discoverpage_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpage" -> {
                val map = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    map["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                if (intent.hasExtra("prStoreUrl")) {
                    map["prStoreUrl"] = intent.getStringExtra("prStoreUrl") ?: ""
                }
                Event("_rem_discover_discoverpage_redirect", map).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappage" -> {
                val map = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    map["prApp"] = intent.getStringExtra("prApp") ?: ""
                }
                Event("_rem_discover_discoverpage_tap", map).track()
            }
            else -> {
            }
        }
    }

    companion object
}
