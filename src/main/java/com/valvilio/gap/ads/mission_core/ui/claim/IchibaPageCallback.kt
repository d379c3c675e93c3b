package com.valvilio.gap.ads.mission_core.ui.claim

import com.valvilio.gap.ads.mission_core.helpers.UIHelper

/**
 * Hands the deeplink an item page led to back to the claim screen, for the host app to open; a
 * page without one opens in the browser instead.
 */
internal class IchibaPageCallback(
    private val claimView: MissionClaimView,
    private val itemPageUrl: String
) : ClickOnAdCallback {
    override fun invoke(deeplinkUrl: String) {
        if (deeplinkUrl.isNotEmpty()) {
            claimView.openItemPage(deeplinkUrl, "")
        } else {
            UIHelper.openMiniBrowser(claimView.context, itemPageUrl)
        }
    }
}
