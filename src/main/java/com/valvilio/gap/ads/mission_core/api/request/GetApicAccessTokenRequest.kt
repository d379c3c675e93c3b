package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.GetApicTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

/**
 * Trades the exchanged token for the API-C access token the reward API is called with.
 */
open class GetApicAccessTokenRequest(
    private val exchangedToken: String
) : BaseRewardRequest<Map<String, String>, GetApicTokenResponse>(RewardSDKApiInfoModule.requestInfo()) {

    override fun body(): Map<String, String> = mapOf("token" to exchangedToken)

    override fun getRequestUrl(): String {
        val url = RewardSDKApiInfoModule.requestInfo().url + "/auth/api/v3/access_token"
        RewardDebugLog.d("GetApicAccessTokenRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
