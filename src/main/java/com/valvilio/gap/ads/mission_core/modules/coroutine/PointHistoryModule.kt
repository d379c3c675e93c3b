/*
 * Fetches the user's point history from the mission service, converts the API items into
 * RakutenRewardPoint values and returns them as a ModelResult. A consent or API-state check runs
 * first and ends the call early on any result other than VALID. Each call re-reads the server URL,
 * token and device details from shared singletons. On network failure it logs, records the failed
 * API and returns whatever the use case's retry produces.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiModelBase
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.MissionService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ConsentValidationResult

/**
 * Point History Module - Coroutine Version
 * Handles point history API calls with coroutines
 */
internal class PointHistoryModule(
    missionService: MissionServiceV3,
    private val apiCallUseCase: ApiCallUseCase
) {

    /**
     * Stored as the MissionService type, so calls go through that interface even though the
     * constructor takes the V3 implementation.
     */
    private val missionService: MissionService = missionService
    
    /**
     * retryCount is passed through to retryWithTokenRenewal, which supplies the count for the next
     * recursive attempt.
     */
    suspend fun fetchPointHistory(retryCount: Int): ModelResult<RakutenRewardPointHistory, Response> {
        val preCheckStatus = apiCallUseCase.checkApiState()
        // Any non-VALID state returns Failed before any request is made, so no retry happens on
        // this path.
        if (preCheckStatus != ConsentValidationResult.VALID) {

            val error = apiCallUseCase
                .toApiErrorLogged(
                    preCheckStatus,
                    RakutenRewardAPI.POINTHISTORY
                )

            // The event description embeds the state, for example "PreCheckStatus: " followed by
            // the enum name.
            apiCallUseCase.sendEvent("error-api-point-history", mapOf("description" to "PreCheckStatus: $preCheckStatus"))
            return Failed(error)
        }

        // These values are read on every attempt, so a recursive retry after token renewal sends
        // the current token rather than the one from the first call.
        val serverUrl = RakutenRewardConst.serverurl()
        val authToken = RewardSDKApiInfoModule.token
        // The same version literal appears in PresentUiModule, so both need to change together.
        val sdkVersion = "7.0.1"
        val deviceId = RewardSDKApiInfoModule.deviceType
        val adid = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val appName = RewardSDKApiInfoModule.appName

        val response: ApiModelBase<PointHistoryResponse> = missionService.getPointHistory(
            serverUrl, authToken, sdkVersion, deviceId, adid, language, appName
        )

        return when (response) {
            is ApiSuccess<PointHistoryResponse> -> {
                // The unwrapped body may be null; a null body or null content gives an empty list
                // that is still returned as Success.
                val pointHistory = response.response.get()
                
                // Manual mapping from API models to data models
                val points = mutableListOf<RakutenRewardPoint>()
                pointHistory?.content?.forEach { pointItem ->
                    if (pointItem.points != null && pointItem.month != null) {
                        points.add(
                            RakutenRewardPoint(
                                pointItem.points!!.toInt(),
                                pointItem.month!!
                            )
                        )
                    }
                }
                
                val historyResult = RakutenRewardPointHistory(
                    points
                )

                Success(historyResult)
            }
            is ApiFailure<PointHistoryResponse> -> {
                val failure: ApiFailure<PointHistoryResponse> = response
                val errorResponse = failure.response
                val error = failure.error
                // When there is no response object, for example after an exception, the logged
                // code falls back to -1.
                RewardSdkLog.w("Failed to get Point history. Network error: ${errorResponse?.code ?: -1}, exception: ${error?.message}")
                RewardDebugLog.w("PointModule", "Point History failed", error)
                apiCallUseCase.logResponseBody(failure.response?.body, "PointModule")
                // The failed API is recorded before the retry starts.
                apiCallUseCase.recordLastFailedCall(RakutenRewardAPI.POINTHISTORY)
                apiCallUseCase.sendResponseEventFrom("error-api-point-history", failure.response, failure.error)
                
                // Retries through the use case, which renews the token when needed
                apiCallUseCase.retryWithTokenRenewal(errorResponse?.code, retryCount) { fetchPointHistory(it) }
            }
        }
    }
}
