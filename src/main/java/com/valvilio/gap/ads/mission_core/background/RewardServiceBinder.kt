/*
 * A static helper binds a caller's connection to the deeplink-forming service.
 */
package com.valvilio.gap.ads.mission_core.background

import android.content.Context
import android.content.Intent
import com.valvilio.gap.ads.mission_core.ui.claim.DeeplinkServiceConnection

internal abstract class RewardServiceBinder {
    companion object {

        /**
         * BIND_AUTO_CREATE creates the service if it is not running, and the outcome reaches the
         * caller through the connection's callbacks.
         */
        @JvmStatic
        fun bindDeeplinkService(context: Context, connection: DeeplinkServiceConnection) {
            context.bindService(
                Intent(context, RakutenRewardFormDeeplinkService::class.java),
                connection,
                Context.BIND_AUTO_CREATE
            )
        }
    }
}
