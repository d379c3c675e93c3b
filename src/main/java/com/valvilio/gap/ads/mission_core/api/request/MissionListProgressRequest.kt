package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse

/**
 * Reads the app's missions with the member's progress on each.
 */
open class MissionListProgressRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, MissionResponse>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/list"
        RewardDebugLog.d("MissionListProgressRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.GET
}
