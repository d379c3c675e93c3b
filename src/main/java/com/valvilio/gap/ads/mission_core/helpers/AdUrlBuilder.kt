package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule

/**
 * Builds an ad page URL: the configured page URL plus the request values the ad pages read,
 * added as query parameters in the order the add calls are made.
 */
class AdUrlBuilder(private val baseUrl: String) {

    private val params = LinkedHashMap<String, String>()

    fun addAppCode(): AdUrlBuilder = add("appcode", RewardSDKApiInfoModule.appCode)

    fun addAdId(): AdUrlBuilder = add("adid", RewardSDKApiInfoModule.adid)

    fun addAppName(): AdUrlBuilder = add("appname", RewardSDKApiInfoModule.appName)

    fun addSdkVersion(): AdUrlBuilder = add("sdkver", RakutenRewardConst.SDK_VERSION)

    fun addIchibaAppStatus(): AdUrlBuilder = add("ichibaapp", RakutenRewardConfig.isIchibaApp().toString())

    /** Read at call time, so the page shows the sign-in state of the current session user. */
    fun addSignInStatus(): AdUrlBuilder = add("signin", RewardSDKModule.getUser().signin.toString())

    // A later add of the same key replaces the value in place.
    private fun add(key: String, value: String): AdUrlBuilder {
        params[key] = value
        return this
    }

    /** Keys and values are URL-encoded; a base URL that has a query already gets "&" instead of "?". */
    fun build(): String {
        if (params.isEmpty()) return baseUrl
        val query = params.entries.joinToString("&") { (key, value) ->
            StringHelpers.urlEncode(key) + "=" + StringHelpers.urlEncode(value)
        }
        val separator = if (baseUrl.contains('?')) "&" else "?"
        return baseUrl + separator + query
    }
}
