package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo

/**
 * Reads the signed-in member's points and rank.
 */
open class GetUserInfoRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, RakutenAuthUserInfo>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/member/api/v3/userinfo"
        RewardDebugLog.d("GetUserInfoRequest", "Request URL: $url")
        return url
    }
}
