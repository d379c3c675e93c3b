package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.settings.RakutenRewardSDKInternalSettings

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

    /** Whether the host is the marketplace app, which opens item pages and deeplinks itself. */
    @JvmStatic
    fun isIchibaApp(): Boolean = RakutenRewardSDKInternalSettings.ichibaApp

    @JvmStatic
    fun setUiEnabled(enabled: Boolean) {
        AppContainerHolder.appContainer.preferences().setBooleanValue(KEY_UI_ENABLED, enabled)
    }
}
