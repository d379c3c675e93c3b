package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder

/**
 * The member's settings of the SDK, kept in the SDK's preferences.
 */
object RakutenRewardConfig {
    private const val KEY_UI_ENABLED = "rakuten.rewardsdk.config.ui.enabled"

    /**
     * Whether the SDK shows its own notice when a mission is achieved (the portal's unclaimed
     * point notification setting); on until the member turns it off.
     */
    @JvmStatic
    fun isUiEnabled(): Boolean =
        AppContainerHolder.appContainer.preferences().getBooleanValue(KEY_UI_ENABLED, true)

    @JvmStatic
    fun setUiEnabled(enabled: Boolean) {
        AppContainerHolder.appContainer.preferences().setBooleanValue(KEY_UI_ENABLED, enabled)
    }
}
