package com.valvilio.gap.ads.mission_core.api.model

/**
 * What every reward API request carries: the endpoint URL and the app's identity and session.
 */
data class RewardRequestInfo(
    val url: String,
    val appname: String,
    val appCode: String,
    val token: String,
    val deviceType: String,
    val adid: String,
    val sdkVersion: String
)
