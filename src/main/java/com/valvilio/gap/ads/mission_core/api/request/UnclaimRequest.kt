package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.api.model.UnclaimResponse

/**
 * Reads the missions the member achieved but has not claimed yet.
 */
open class UnclaimRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, UnclaimResponse>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/unclaimed"
        RewardDebugLog.d("UnclaimRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.GET
}
