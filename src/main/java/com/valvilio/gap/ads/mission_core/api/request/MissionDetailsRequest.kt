package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.MissionItemResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import java.net.URLEncoder

/**
 * Reads one mission, by the action code it counts, with the member's progress.
 */
open class MissionDetailsRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String
) : BaseRewardRequest<Unit, MissionItemResponse>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/details/" + URLEncoder.encode(actionCode, "UTF-8")
        RewardDebugLog.d("MissionDetailsRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.GET
}
