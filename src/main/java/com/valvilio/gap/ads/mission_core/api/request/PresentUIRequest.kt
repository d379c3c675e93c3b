package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse

/**
 * Reports that an achievement UI was shown (its ad strategy id), so the server can count it.
 */
open class PresentUIRequest(
    private val requestInfo: RewardRequestInfo,
    private val adStrategyId: String
) : BaseRewardRequest<Map<String, String>, PresentUIResponse>(requestInfo) {

    override fun body(): Map<String, String> = mapOf("adStrategyId" to adStrategyId)

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/report/api/v3/presentui"
        RewardDebugLog.d("PresentUIRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
