package com.valvilio.gap.ads.mission_core.api.request

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule

/**
 * Renews the SDK sign-in with its stored refresh token; the reply carries the renewed tokens.
 */
open class RenewRefreshTokenRequest(
    private val refreshToken: String
) : BaseRewardRequest<Map<String, String>, RenewTokenResponse>(RewardSDKApiInfoModule.requestInfo()) {

    override fun body(): Map<String, String> = mapOf("refreshToken" to refreshToken)

    override fun getRequestUrl(): String {
        val url = RewardSDKApiInfoModule.requestInfo().url + "/auth/api/v3/renew"
        RewardDebugLog.d("RenewRefreshTokenRequest", "Request URL: $url")
        return url
    }

    override fun setMethod(): Request.Method = Request.Method.POST
}
