/*
 * Handles a logout broadcast by refreshing the SDK manager and then clearing the SSO cookies.
 */
package com.valvilio.room.services.sso

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valvilio.room.RoomApp

import javax.inject.Inject

class SSOLogoutReceiver : BroadcastReceiver() {

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager
    @Inject
    lateinit var ssoManager: SSOManager

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The fields are filled here, before they are used; reading a lateinit field before
        // injection throws.
        RoomApp.netComponent.inject(this)
        rakutenSDKManager.refresh()
        ssoManager.clearCookies()
    }

}
