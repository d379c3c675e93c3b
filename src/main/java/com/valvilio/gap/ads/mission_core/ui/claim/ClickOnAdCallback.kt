package com.valvilio.gap.ads.mission_core.ui.claim

/**
 * Receives the deeplink an ad click led to, or an empty string when the page gave none.
 */
internal typealias ClickOnAdCallback = (String) -> Unit
