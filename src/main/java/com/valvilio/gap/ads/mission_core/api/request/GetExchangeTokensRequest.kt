package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.GetExchangeTokensResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

/**
 * Exchanges the sign-in's authorization code for the SDK's access token and the Rz cookie.
 */
open class GetExchangeTokensRequest(
    private val authCode: String
) : BaseRewardRequest<Map<String, String>, GetExchangeTokensResponse>(RewardSDKApiInfoModule.requestInfo()) {

    override fun body(): Map<String, String> = mapOf("code" to authCode)

    override fun getRequestUrl(): String {
        val url = RewardSDKApiInfoModule.requestInfo().url + "/auth/api/v3/exchange"
        RewardDebugLog.d("GetExchangeTokensRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
