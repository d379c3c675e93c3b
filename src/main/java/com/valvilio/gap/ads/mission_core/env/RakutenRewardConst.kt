package com.valvilio.gap.ads.mission_core.env

/**
 * Where the reward API lives. No host is given for it in this project: the placeholder below
 * follows the project's `.example` hosts until a stand-in server comes.
 */
object RakutenRewardConst {
    private const val SERVER_URL = "https://reward.api.example"

    @JvmStatic
    fun serverurl(): String = SERVER_URL

    /** Version sent with every request. */
    const val SDK_VERSION = "7.0.1"
}
