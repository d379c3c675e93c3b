package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.ClaimResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.RewardValidateRequest

/**
 * Claims the points of one achievement, named by its action code and the day (yyyyMMdd) it was
 * achieved; signed with the action code like a logged action.
 */
open class ClaimRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String,
    private val achievedDate: String
) : RewardValidateRequest<Map<String, String>, ClaimResponse>(requestInfo, actionCode) {

    override fun body(): Map<String, String> = mapOf("actionCode" to actionCode, "achievedDate" to achievedDate)

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/claim"
        RewardDebugLog.d("ClaimRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
