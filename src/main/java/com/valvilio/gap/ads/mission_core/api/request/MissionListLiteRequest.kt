package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.MissionLiteResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/**
 * Reads the app's missions without the member's progress.
 */
open class MissionListLiteRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<Unit, MissionLiteResponse>(requestInfo) {

    override fun body(): Unit? = null

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/list/lite"
        RewardDebugLog.d("MissionListLiteRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.GET
}
