package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/**
 * Records that the signed-in member agreed to the reward terms. Until then the server refuses the
 * member's calls with 451 (the session's USER_NOT_CONSENT). The reply carries only a status.
 */
open class ProvideConsentRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Map<String, String>, PresentUIResponse>(requestInfo) {

    override fun body(): Map<String, String> = emptyMap()

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/member/api/v3/consent"
        RewardDebugLog.d("ProvideConsentRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
