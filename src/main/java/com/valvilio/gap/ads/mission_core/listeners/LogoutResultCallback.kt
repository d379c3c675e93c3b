package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError

/**
 * Told how R*Auth.logout ended.
 */
interface LogoutResultCallback {
    fun logoutSuccess()
    fun logoutFailed(e: RakutenRewardAPIError)
}
