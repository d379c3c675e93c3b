package com.valvilio.gap.ads.mission_core.helpers

import android.webkit.CookieManager
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

/**
 * Cookies of the SDK's web pages of the member.
 */
object CookieHelper {
    private const val JP_DOMAIN = "https://www.valvilio.co.jp"

    /** The ad pages know the member by the app's Rz cookie of the .valvilio.co.jp domain. */
    fun jpCookieSupport() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (RewardSDKApiInfoModule.rz.isNotEmpty()) {
            cookieManager.setCookie(JP_DOMAIN, "Rz=${RewardSDKApiInfoModule.rz}; domain=.valvilio.co.jp; path=/; secure")
        }
    }
}
