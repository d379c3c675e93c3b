package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse

/**
 * Reads the points the member earned, per month.
 */
open class PointHistoryRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, PointHistoryResponse>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/member/api/v3/pointhistory"
        RewardDebugLog.d("PointHistoryRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.GET
}
