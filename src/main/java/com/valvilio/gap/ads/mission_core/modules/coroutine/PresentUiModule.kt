/*
 * Reports to the server that a UI was shown for a given ad strategy id, using the same
 * singleton-sourced request details as the other coroutine modules. The call returns nothing, so
 * the outcome is visible only through logs and the error event. Unlike fetchPointHistory, it does
 * no consent pre-check and no retry.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.ReportService
import com.valvilio.gap.ads.mission_core.service.impl.ReportServiceV3
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase

/**
 * Present UI Module for Coroutine implementation
 * Handles UI presentation reporting
 */
internal class PresentUiModule(
    reportService: ReportServiceV3,
    private val apiCallUseCase: ApiCallUseCase
) {

    /**
     * Stored as the ReportService interface type, although the constructor takes the V3
     * implementation.
     */
    private val reportService: ReportService = reportService

    /**
     * adStrategyId is forwarded unchanged as the only caller-supplied request value.
     */
    suspend fun reportPresentUi(adStrategyId: String) {
        val serverUrl = RakutenRewardConst.serverurl()
        val token = RewardSDKApiInfoModule.token
        val appCode = RewardSDKApiInfoModule.appCode
        val sdkVersion = "7.0.1"
        val deviceId = RewardSDKApiInfoModule.deviceType
        val adid = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val appName = RewardSDKApiInfoModule.appName

        when (val result = reportService.presentUI(
            serverUrl, token, appCode, adStrategyId, sdkVersion, deviceId, adid, language, appName
        )){
            is ApiFailure -> {
                // A failure is only logged and sent as an event; nothing is thrown or returned to
                // the caller.
                RewardSdkLog.d("Failed Present UI Request")
                RewardDebugLog.w("ReportModule", "API error", result.error)
                apiCallUseCase.sendResponseEventFrom("error-api-present-ui", result.response, result.error)
            }
            is ApiSuccess -> {
                RewardSdkLog.d("Present UI request completed")
                // The response body is unwrapped only to write it to the debug log.
                val response = result.response.get()
                RewardDebugLog.d("ReportModule", "Response: $response")
            }
        }
    }
}
