package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/**
 * Reads the member's points and pages; the call that opens an SDK session.
 */
open class MemberInfoRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, MemberInfoResponse>(requestInfo) {

    // A GET: nothing is sent.
    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/member/api/v3/info"
        RewardDebugLog.d("MemberInfoRequest", "Request URL: $url")
        return url
    }
}
