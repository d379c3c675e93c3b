package com.valvilio.gap.ads.mission_core.env

/**
 * Where the reward API lives. No host is given for it in this project: the placeholder below
 * follows the project's `.example` hosts until a stand-in server comes.
 */
object RakutenRewardConst {
    private const val SERVER_URL = "https://reward.api.example"

    @JvmStatic
    fun serverurl(): String = SERVER_URL

    /** The SDK's help, privacy policy and terms pages, under the same placeholder host. */
    @JvmStatic
    fun helppage(): String = "$SERVER_URL/help"

    @JvmStatic
    fun privacy(): String = "$SERVER_URL/privacy"

    @JvmStatic
    fun tcpage(): String = "$SERVER_URL/terms"

    /** Version sent with every request. */
    const val SDK_VERSION = "7.0.1"
}
