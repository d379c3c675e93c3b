package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.RewardValidateRequest

/**
 * Reports one user action (by its action code) so missions can count it; signed with the action
 * code through RewardValidateRequest.
 */
open class LogActionRequest(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String
) : RewardValidateRequest<Map<String, String>, LogActionResponse>(requestInfo, actionCode) {

    override fun body(): Map<String, String> = mapOf("actionCode" to actionCode)

    override fun getRequestUrl(): String {
        val url = requestInfo.url + "/mission/api/v3/logaction"
        RewardDebugLog.d("LogActionRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
