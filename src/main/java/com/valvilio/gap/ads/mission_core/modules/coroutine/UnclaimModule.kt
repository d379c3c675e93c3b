/*
 * Fetches a user's unclaimed mission achievements and claims a single achievement from a remote
 * mission service. Both methods follow the same path. First a consent or API-state precheck runs
 * through apiCallUseCase. Then the service is called with session values from
 * RewardSDKApiInfoModule and a fixed version string. On a network failure each method logs,
 * records the failed call and sends an error event. It then hands control to
 * retryWithTokenRenewal, passing itself back as the retry callback together with the index.
 * Claiming also drives the UI through claimUseCase, both before the request and after its outcome.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Result
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ConsentValidationResult
import com.valvilio.gap.ads.mission_core.usecase.MissionClaimUiUseCase

/**
 * ポイント獲得関連.
 *
 */
internal class UnclaimModule(
    private val missionService: MissionServiceV3,
    private val claimUseCase: MissionClaimUiUseCase,
    private val apiCallUseCase: ApiCallUseCase
) {
    /**
     * ポイント獲得可能リストの取得.
     *
     * @return 未獲得ポイント.
     */
    suspend fun fetchUnclaimedList(index: Int): Result<List<MissionAchievementData>> {
        // Any status other than VALID stops here, before any network call. The caller gets Failed
        // with the error from toApiErrorLogged, and the status text goes into the error event.
        val precheckStatus = apiCallUseCase.checkApiState()
        if (precheckStatus != ConsentValidationResult.VALID) {
            val error = apiCallUseCase.toApiErrorLogged(precheckStatus, RakutenRewardAPI.GETUNCLAIM)
            apiCallUseCase.sendEvent("error-api-unclaim-list", mapOf("description" to "PreCheckStatus: $precheckStatus"))
            return Failed(error)
        }

        // On success the list is sorted by AchievedDateComparator and each entry is expanded by
        // its unclaimed count. For example, A with unclaimed 2 and B with 1 gives [A, A, B]. A
        // null count is dropped by mapNotNull, and a zero or negative count gives an empty range.
        // A null response or null content yields an empty list.
        return when (val result = missionService.getUnclaimedItems(
            RakutenRewardConst.serverurl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            "7.0.1",
            RewardSDKApiInfoModule.deviceType,
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName
        )) {
            is ApiSuccess -> {
                // Each mission is repeated as many times as it has unclaimed achievements.
                Success(
                    result.response.get().let { response ->
                        response?.content?.sortedWith(AchievedDateComparator())
                            ?.mapNotNull { mdata ->
                                mdata.missionAchievementData.unclaimed?.toInt()?.let { count ->
                                    (0 until count).map { mdata.missionAchievementData }
                                }
                            }
                            ?.flatten() ?: emptyList()
                    }
                )
            }
            is ApiFailure -> {
                // Either part may be null. With no response, the log shows code -1.
                val (response, ex) = result
                RewardSdkLog.w("Failed to get Unclaimed list. Network error: ${response?.code ?: -1}, exception: ${ex?.message}")
                RewardDebugLog.w("UnclaimModule", "UnclaimList failed", ex)

                // Response.Debug Log.
                apiCallUseCase.logResponseBody(response?.body, "UnclaimModule")

                // GETUNCLAIM is recorded as the last failed call before the retry decision is
                // made.
                apiCallUseCase.recordLastFailedCall(RakutenRewardAPI.GETUNCLAIM)
                apiCallUseCase.sendResponseEventFrom("error-api-unclaim-list", response, ex)

                // Passing its own method reference lets retryWithTokenRenewal re-run this fetch
                // with a new index. Whatever that call returns is what the caller receives.
                return apiCallUseCase.retryWithTokenRenewal(response?.code, index, this::fetchUnclaimedList)
            }
        }
    }

    /**
     * 獲得させる.
     *
     * @param actionCode - 対象ミッション達成データ.
     */
    suspend fun claimMission(actionCode: MissionAchievementData, onResult: (Any) -> Unit, index: Int): Result<MissionAchievementData> {
        // This is the same precheck as the fetch, but it uses toApiError and attaches the mission
        // under "mission" in the extra map.
        val precheckStatus = apiCallUseCase.checkApiState()
        if (precheckStatus != ConsentValidationResult.VALID) {
            val error = apiCallUseCase.toApiError(
                precheckStatus,
                RakutenRewardAPI.CLAIM,
                mutableMapOf("mission" to actionCode)
            )
            // A null action is reported as an empty string.
            apiCallUseCase.sendEvent(
                "error-api-claim",
                mapOf(
                    "description" to "PreCheckStatus: $precheckStatus",
                    "actionCode" to (actionCode.action ?: "")
                )
            )
            return Failed(error)
        }

        // The precheck runs first, so a failing status wins over a missing action. A null or empty
        // action is rejected before any UI call or request.
        if (actionCode.action.isNullOrEmpty()) {
            RewardSdkLog.d("Claim Action Code is empty")
            apiCallUseCase.sendEvent(
                "error-api-claim",
                mapOf(
                    "description" to "Empty action code",
                    "actionCode" to ""
                )
            )
            return Failed(RakutenRewardAPIError.INVALIDREQUEST)
        }

        // A null achievedDate, or a null result from DateHelper.createYYYYMMDD, sends an empty
        // string as the date.
        val formattedDate = actionCode.achievedDate?.let {
            DateHelper.createYYYYMMDD(it) ?: ""
        } ?: ""
        // The UI claim starts before the request. Every branch below then follows up with either
        // onClaimSuccess or a fail UI call.
        claimUseCase.claimMissionUi(actionCode, onResult)

        val result = missionService.claimItem(
            RakutenRewardConst.serverurl(),
            RewardSDKApiInfoModule.token,
            RewardSDKApiInfoModule.appCode,
            actionCode.action,
            formattedDate,
            "7.0.1",
            RewardSDKApiInfoModule.deviceType,
            RewardSDKApiInfoModule.adid,
            LanguageSupportWrapper.language,
            RewardSDKApiInfoModule.appName
        )

        return when (result) {
            is ApiSuccess -> {
                val response = result.response.get()
                // A successful call with a null body still counts as a failure: the UI is failed
                // and the caller gets UNKNOWN, with the HTTP code put into the event.
                if (response != null) {
                    claimUseCase.onClaimSuccess(response.enableMissionAd)
                    Success(actionCode)
                } else {
                    claimUseCase.failClaimUi()
                    apiCallUseCase.sendEvent(
                        "error-api-claim",
                        mapOf(

                            "description" to "Claim response is null",
                            "code" to result.response.code.toString(),
                            "actionCode" to actionCode.action
                        )
                    )
                    Failed(RakutenRewardAPIError.UNKNOWN)
                }
            }

            is ApiFailure -> {
                val (response, error) = result

                RewardSdkLog.w("Failed to claim point. Network error: ${response?.code ?: -1}, exception: ${error?.message}")
                RewardDebugLog.w("UnclaimModule", "Claim Point failed", error)

                // Response.Debug Log.
                apiCallUseCase.logResponseBody(response?.body, "UnclaimModule")

                // The mission is stored with the failed CLAIM record.
                apiCallUseCase.recordLastFailed(
                    RakutenRewardAPI.CLAIM,
                    mutableMapOf("mission" to actionCode)
                )
                apiCallUseCase.sendResponseEvent(
                    eventName = "error-api-claim",
                    response = result.response,
                    error = result.error,
                    params = mapOf("actionCode" to actionCode.action)
                )

                // Only an actual response with code 401 shows the token-expiry UI. A missing
                // response or any other code shows the generic failure UI.
                if (response != null && response.code == 401) {
                    claimUseCase.failTokenExpireClaimUi()
                } else {
                    claimUseCase.failClaimUi()
                }

                // The retry lambda re-enters claimMission with the same mission and onResult. If
                // it runs, the precheck and claimMissionUi run again.
                return apiCallUseCase.retryWithTokenRenewal(response?.code, index) { claimMission(actionCode, onResult, it) }
            }
        }
    }
}
