package com.valvilio.gap.ads.mission_core.api.request.base

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.security.RequestSigner

/**
 * Base class for Reward validate requests. This class serves as a base class for
 * HTTP requests that require reward validation.
 *
 * @param requestInfo The {@link RewardRequestInfo} object containing information
 *                    about the request.
 * @param <T>         The type of request body to be sent in the HTTP request.
 * @param <N>         The type of response expected from the server.
 */
abstract class RewardValidateRequest<T, N>(
    private val requestInfo: RewardRequestInfo,
    private val actionCode:String
) : BaseRewardRequest<T, N>(requestInfo) {

    override fun setHeader(): Header {
        val header = RequestSigner.signRequest(
            requestInfo.appname,
            requestInfo.appCode,
            actionCode
        )
        // The payload header is added only when the signer returns a non-empty value. A null or
        // empty signature falls back to the base headers, so an empty X-RakutenRewardPayload
        // header is never sent.
        if (header.isNullOrEmpty().not()) {
            RewardDebugLog.d("RewardRequest", "X-RakutenRewardPayload: $header")
            return super.setHeader().newBuilder().add("X-RakutenRewardPayload", header!!).build()
        }
        return super.setHeader()
    }
}
