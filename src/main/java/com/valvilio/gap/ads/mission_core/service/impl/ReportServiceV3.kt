package com.valvilio.gap.ads.mission_core.service.impl

import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiModelBase
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.client.PresentUIRequestSender
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.service.ReportService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * [ReportService] over the v3 present-UI request.
 */
class ReportServiceV3 : ReportService {
    override suspend fun presentUI(
        serverUrl: String,
        token: String,
        appCode: String,
        adStrategyId: String,
        sdkVersion: String,
        deviceType: String,
        adid: String,
        language: String,
        appName: String
    ): ApiModelBase = suspendCoroutine { continuation ->
        // The v3 report carries no language.
        val requestInfo = RewardRequestInfo(serverUrl, appName, appCode, token, deviceType, adid, sdkVersion)
        PresentUIRequestSender.requestPresentUI(
            requestInfo,
            adStrategyId,
            { response -> continuation.resume(ApiSuccess(response)) },
            { response, error -> continuation.resume(ApiFailure(response, error)) }
        )
    }
}
