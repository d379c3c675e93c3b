package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

/**
 * Revokes the SDK sign-in's refresh token; the reply carries only a status.
 */
open class LogoutRequest(
    private val refreshToken: String
) : BaseRewardRequest<Map<String, String>, PresentUIResponse>(RewardSDKApiInfoModule.requestInfo()) {

    override fun body(): Map<String, String> = mapOf("refreshToken" to refreshToken)

    override fun getRequestUrl(): String {
        val url = RewardSDKApiInfoModule.requestInfo().url + "/auth/api/v3/logout"
        RewardDebugLog.d("LogoutRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
