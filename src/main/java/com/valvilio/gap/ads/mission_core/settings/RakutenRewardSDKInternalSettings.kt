package com.valvilio.gap.ads.mission_core.settings

import android.view.View

/**
 * What the company's own host apps set beyond the public configuration.
 */
object RakutenRewardSDKInternalSettings {
    /** Runs the claim screen's "go to missions" button; without one the button stays hidden. */
    @JvmStatic
    var homeLinkClickListener: View.OnClickListener? = null

    /** Set by the marketplace app (RakutenRewardConfig.isIchibaApp). */
    @JvmStatic
    var ichibaApp: Boolean = false
}
