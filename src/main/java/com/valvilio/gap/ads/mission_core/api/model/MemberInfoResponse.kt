package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the member info reply: the member's points and the URLs of the SDK's pages for them.
 */
data class MemberInfoResponse(
    val currentPoints: Long? = null,
    val unclaimedPoints: Long? = null,
    val wallUrl: String? = null,
    val fullScreenUrl: String? = null,
    val adBanner50Url: String? = null,
    val adBanner250Url: String? = null,
    val poikatsuUrl: String? = null,
    val spsEnabled: Boolean? = null,
    val translationsUrl: Map<String, String>? = null
)
