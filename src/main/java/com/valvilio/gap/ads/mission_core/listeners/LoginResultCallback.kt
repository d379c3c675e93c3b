package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

/**
 * Told how the SDK's own sign-in (with renewed tokens) ended.
 */
interface LoginResultCallback {
    fun loginSuccess()
    fun loginFailed(e: RakutenRewardAPIError)
}
