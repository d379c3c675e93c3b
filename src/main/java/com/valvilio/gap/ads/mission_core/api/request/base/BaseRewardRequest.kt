package com.valvilio.gap.ads.mission_core.api.request.base

import com.valvilio.gap.ads.client.api.convert.GsonConverterFactory
import com.valvilio.gap.ads.client.api.service.ConvertibleApiRequest
import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo

/**
 * Base of the reward API requests: JSON bodies both ways, and the app's identity and session
 * token in the headers. Subclasses give the URL, the method and the body.
 *
 * @param T request body type, N response body type (read back by getTypes()).
 */
abstract class BaseRewardRequest<T, N>(
    private val requestInfo: RewardRequestInfo
) : ConvertibleApiRequest<T, N>() {

    init {
        setConverter(GsonConverterFactory())
    }

    override fun setHeader(): Header {
        val builder = Header.Builder()
            .add("Content-Type", "application/json; charset=utf-8")
            .add("Accept", "application/json")
            .add("X-RewardSDK-AppCode", requestInfo.appCode)
            .add("X-RewardSDK-AppName", requestInfo.appname)
            .add("X-RewardSDK-Version", requestInfo.sdkVersion)
            .add("X-RewardSDK-DeviceType", requestInfo.deviceType)
        // No token before the app gave one: the server answers 401 and the status turns
        // TOKENEXPIRED instead of a request going out with an empty bearer.
        if (requestInfo.token.isNotEmpty()) {
            builder.add("Authorization", "Bearer ${requestInfo.token}")
        }
        if (requestInfo.adid.isNotEmpty()) {
            builder.add("X-RewardSDK-Adid", requestInfo.adid)
        }
        return builder.build()
    }
}
