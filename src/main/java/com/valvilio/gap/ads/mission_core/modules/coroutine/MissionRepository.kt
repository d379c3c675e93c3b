/*
 * Fetches the full mission list, the lite mission list and one mission's details, and reports user
 * actions, all through a mission service. Every method follows the same path: it checks the API
 * state first, then calls the service with credentials read from RewardSDKApiInfoModule, then
 * turns a success into a Result. On failure it logs, records the failed call, sends an error event
 * and hands off to retryWithTokenRenewal with a lambda that calls the same method again.
 * Credentials are read fresh on each invocation, so a retry uses whatever token the module holds
 * at that moment. logAction also checks a local cap before calling and passes the response details
 * to MissionReportUseCase.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Result
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionItemResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionLiteResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.MissionService
import com.valvilio.gap.ads.mission_core.service.impl.MissionServiceV3
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ConsentValidationResult
import com.valvilio.gap.ads.mission_core.usecase.MissionReportUseCase

/**
 * Mission API repository
 */
class MissionRepository(
    missionService: MissionServiceV3,
    private val logActionUseCase: MissionReportUseCase,
    private val apiCallUseCase: ApiCallUseCase,
) {

    /**
     * The constructor requires a MissionServiceV3, but the class stores and calls it only through
     * the MissionService type.
     */
    private val missionService: MissionService = missionService
    
    /**
     * @param page Passed on to the retry after a failed call
     * @return Result<List<MissionData>> Failure with reason or Success with missionDataList
     */
    suspend fun fetchMissionList(page: Int): Result<List<MissionData>> {
        // base checks
        val checkStatus = ApiCallUseCase.checkApiState()
        // Any status other than VALID stops before the network call. This path returns the mapped
        // error directly and never reaches the retry logic.
        if (checkStatus != ConsentValidationResult.VALID) {
            // This variant takes the apiCallUseCase instance and logs the error. logAction uses
            // toApiError instead, which adds the action code as extra data.
            val err = ApiCallUseCase.toApiErrorLogged(
                apiCallUseCase, checkStatus, RakutenRewardAPI.GETMISSIONLIST
            )
            ApiCallUseCase.sendEvent("error-api-mission-list-progress", mapOf("description" to "PreCheckStatus: $checkStatus"))
            return Failed(err)
        }

        // Server URL, token, app code, device type, adid, language and app name are evaluated at
        // call time, not cached in this repository.
        return when (val apiResult = missionService.getMissions(
            serverUrl = RakutenRewardConst.serverurl(),
            token = RewardSDKApiInfoModule.token,
            appCode = RewardSDKApiInfoModule.appCode,
            sdkVer = "7.0.1",
            deviceType = RewardSDKApiInfoModule.deviceType,
            adid = RewardSDKApiInfoModule.adid,
            language = LanguageSupportWrapper.language,
            ascAppId = RewardSDKApiInfoModule.appName
        )
        ) {
            is ApiSuccess -> {
                // Extract mission data
                val missionDataList = (apiResult.response.get() as MissionResponse?)?.content?.map { it.missionData } ?: emptyList()
                // A missing body or a null content list both produce Success with an empty list,
                // so callers see the same result as a genuinely empty mission list.
                Success(missionDataList)
            }
            is ApiFailure -> {
                // Log error with network information
                val errorCode = apiResult.response?.code ?: -1
                // The value -1 appears only in this log line and stands in for "no HTTP response".
                // The retry below receives the raw nullable code.
                RewardSdkLog.w("Failed to get Mission List(with progress). Network error: $errorCode, exception: ${apiResult.error?.message}")
                RewardDebugLog.w("MissionModule", "MissionList failed", apiResult.error)
                ApiCallUseCase.logResponseBody(apiResult.response?.body, "MissionModule")
                // The failed call is recorded before the retry so the record exists even if the
                // retry also fails.
                ApiCallUseCase.recordLastFailedCall(apiCallUseCase, RakutenRewardAPI.GETMISSIONLIST)
                ApiCallUseCase.sendResponseEventFrom(
                    apiCallUseCase, "error-api-mission-list-progress", apiResult.response, apiResult.error
                )
                // httpCode can be null here when no response arrived. Unlike the lite and details
                // paths, this method leaves that case to retryWithTokenRenewal. The page value
                // passes through unchanged to the lambda, which re-enters fetchMissionList.
                return apiCallUseCase.retryWithTokenRenewal(
                    httpCode = apiResult.response?.code,
                    page = page,
                    method = { pageParam: Int ->
                        fetchMissionList(pageParam)
                    }
                )
            }
        }
    }

    /**
     * Fetch mission list lite
     * @param page Passed on to the retry after a failed call
     * @return Result<List<MissionData>> Failure with reason or Success with missionDataList
     */
    suspend fun fetchMissionListLite(page: Int): Result<List<MissionData>> {
        // base checks
        val checkStatus = ApiCallUseCase.checkApiState()
        if (checkStatus != ConsentValidationResult.VALID) {
            val err = ApiCallUseCase.toApiErrorLogged(
                apiCallUseCase, checkStatus, RakutenRewardAPI.GETMISSIONLISTLITE
            )
            ApiCallUseCase.sendEvent("error-api-mission-lite-list", mapOf("description" to "PreCheckStatus: $checkStatus"))
            return Failed(err)
        }

        return when (
            val apiResult = missionService.getMissionsLite(
                serverUrl = RakutenRewardConst.serverurl(),
                token = RewardSDKApiInfoModule.token,
                appCode = RewardSDKApiInfoModule.appCode,
                sdkVer = "7.0.1",
                deviceType = RewardSDKApiInfoModule.deviceType,
                adid = RewardSDKApiInfoModule.adid,
                language = LanguageSupportWrapper.language,
                ascAppId = RewardSDKApiInfoModule.appName
            )
        ) {
            is ApiSuccess -> {
                // Extract mission data
                val missionDataList = (apiResult.response.get() as MissionLiteResponse?)?.content?.map { it.missionLiteData } ?: emptyList()
                // Each lite content item is mapped through missionLiteData, so both list methods
                // return the same MissionData type. A null body or null content gives an empty
                // Success.
                Success(missionDataList)
            }
            is ApiFailure -> {
                // Log error with network information
                val errorCode = apiResult.response?.code ?: -1
                RewardSdkLog.w("Failed to get Mission List Lite. Network error: $errorCode, exception: ${apiResult.error?.message}")
                RewardDebugLog.w("MissionModule", "MissionListLite failed", apiResult.error)
                ApiCallUseCase.logResponseBody(apiResult.response?.body, "MissionModule")
                ApiCallUseCase.recordLastFailedCall(apiCallUseCase, RakutenRewardAPI.GETMISSIONLISTLITE)
                ApiCallUseCase.sendResponseEventFrom(
                    apiCallUseCase, "error-api-mission-lite-list", apiResult.response, apiResult.error
                )
                // With no HTTP response at all, the method returns UNKNOWN and skips the retry.
                // The error is already logged, recorded and sent above.
                val response = apiResult.response ?: return Failed(RakutenRewardAPIError.UNKNOWN)
                return apiCallUseCase.retryWithTokenRenewal(
                    httpCode = response.code,
                    page = page,
                    method = { pageParam: Int ->
                        fetchMissionListLite(pageParam)
                    }
                )
            }
        }
    }

    /**
     * Returns one mission by id. attempt is passed to retryWithTokenRenewal in the page slot, and
     * the retry lambda keeps missionId fixed while the helper supplies the new attempt value.
     */
    suspend fun fetchMissionDetails(missionId: String, attempt: Int): Result<MissionData> {
        // base checks
        val checkStatus = ApiCallUseCase.checkApiState()
        if (checkStatus != ConsentValidationResult.VALID) {
            val err = ApiCallUseCase.toApiErrorLogged(
                apiCallUseCase, checkStatus, RakutenRewardAPI.GETMISSIONDETAILS
            )
            ApiCallUseCase.sendEvent("error-api-mission-details", mapOf("description" to "PreCheckStatus: $checkStatus"))
            return Failed(err)
        }

        return when (
            val apiResult = missionService.getMissionDetails(
                serverUrl = RakutenRewardConst.serverurl(),
                token = RewardSDKApiInfoModule.token,
                appCode = RewardSDKApiInfoModule.appCode,
                missionId = missionId,
                sdkVer = "7.0.1",
                deviceType = RewardSDKApiInfoModule.deviceType,
                adid = RewardSDKApiInfoModule.adid,
                language = LanguageSupportWrapper.language,
                ascAppId = RewardSDKApiInfoModule.appName
            )
        ) {
            is ApiSuccess -> {
                // Logs the whole response wrapper at debug level before unpacking it.
                RewardDebugLog.w("MissionModule", "MissionDetails result ${apiResult.response}")
                val responseWrapper = apiResult.response.get() as MissionItemResponse?
                // Extract mission data
                val missionData = responseWrapper?.missionData
                // A successful HTTP call whose body or missionData is null counts as a failure.
                // The call is recorded, an event carrying the HTTP code is sent, and UNKNOWN is
                // returned with no retry.
                missionData?.let {
                    Success(it)
                } ?: run {
                    RewardSdkLog.w("Failed to get Mission Details. Mission Details object is null")
                    RewardDebugLog.w("MissionModule", "MissionDetails failed, Mission Details object is null")
                    ApiCallUseCase.recordLastFailedCall(
                        apiCallUseCase, RakutenRewardAPI.GETMISSIONDETAILS
                    )
                    ApiCallUseCase.sendEvent("error-api-mission-details", mapOf("description" to "Mission details null response", "code" to "${apiResult.response.code}"))
                    // This return exits fetchMissionDetails from inside run, bypassing the when
                    // expression's value.
                    return Failed(RakutenRewardAPIError.UNKNOWN)
                }
            }
            is ApiFailure -> {
                // Log error with network information
                val errorCode = apiResult.response?.code ?: -1
                RewardSdkLog.w("Failed to get Mission Details. Network error: $errorCode, exception: ${apiResult.error?.message}")
                RewardDebugLog.w("MissionModule", "MissionDetails failed", apiResult.error)
                ApiCallUseCase.logResponseBody(apiResult.response?.body, "MissionModule")
                ApiCallUseCase.recordLastFailedCall(
                    apiCallUseCase, RakutenRewardAPI.GETMISSIONDETAILS
                )
                ApiCallUseCase.sendResponseEventFrom(
                    apiCallUseCase, "error-api-mission-details", apiResult.response, apiResult.error
                )
                // A missing response ends the call with UNKNOWN. Only failures that carry an HTTP
                // response reach the retry helper.
                val response = apiResult.response ?: return Failed(RakutenRewardAPIError.UNKNOWN)
                // The retry helper decides from the HTTP code whether to renew and call again.
                // attempt is forwarded so it can track the retry count across recursive calls.
                return apiCallUseCase.retryWithTokenRenewal(
                    httpCode = response.code,
                    page = attempt,
                    method = { pageParam: Int ->
                        fetchMissionDetails(missionId, pageParam)
                    }
                )
            }
        }
    }

    /**
     * Reports an action code to the server. It returns Success only when the server accepts the
     * action and does not mark it invalid, and it returns MISSION_REACHED_CAP both from a local
     * cap check and from the server's reply.
     */
    suspend fun logAction(actionCode: String, attempt: Int): Result<Unit> {
        val checkStatus = ApiCallUseCase.checkApiState()
        if (checkStatus != ConsentValidationResult.VALID) {
            // The action code travels in the error's extra map so the logged error identifies
            // which action was blocked.
            val err = ApiCallUseCase.toApiError(
                checkStatus, RakutenRewardAPI.LOGACTION, mutableMapOf("actionCode" to actionCode)
            )
            ApiCallUseCase.sendEvent("error-api-log-action", mapOf("description" to "PreCheckStatus: $checkStatus", "actionCode" to actionCode))
            return Failed(err)
        }

        // This check runs after the API-state check, so an empty code under an invalid state
        // reports the state failure instead of INVALIDREQUEST.
        if (actionCode.isEmpty()) {
            RewardSdkLog.w("Invalid parameter. Please provide a valid action code.")
            ApiCallUseCase.sendEvent("error-api-log-action", mapOf("description" to "Empty action code", "actionCode" to actionCode))
            return Failed(RakutenRewardAPIError.INVALIDREQUEST)
        }

        RewardDebugLog.d("MissionModule", "Checking whether should call LogAction API for actionCode [$actionCode]")
        // checkInvalidActionExpired returning false means a stored invalid-action record is still
        // in force. The method then answers MISSION_REACHED_CAP locally without contacting the
        // server.
        if (!logActionUseCase.checkInvalidActionExpired(actionCode)) {
            RewardDebugLog.d("MissionModule", "Not calling LogAction API for actioncode [$actionCode]")
            return Failed(RakutenRewardAPIError.MISSION_REACHED_CAP)
        }

        RewardDebugLog.d("MissionModule", "Calling LogAction API for actionCode [$actionCode]")
        return when (
            val apiResult = missionService.logAction(
                serverUrl = RakutenRewardConst.serverurl(),
                token = RewardSDKApiInfoModule.token,
                appCode = RewardSDKApiInfoModule.appCode,
                actionCode = actionCode,
                sdkVer = "7.0.1",
                deviceType = RewardSDKApiInfoModule.deviceType,
                adid = RewardSDKApiInfoModule.adid,
                ascAppId = RewardSDKApiInfoModule.appName
            )
        ) {
            is ApiSuccess -> {
                // A success with a null body sends an event carrying the HTTP code and action
                // code, then returns UNKNOWN. The return inside run leaves logAction entirely.
                val logActionResponse =
                    apiResult.response.get() as LogActionResponse? ?: run {
                        ApiCallUseCase.sendEvent(
                            "error-api-log-action", mapOf(
                                "description" to "LogAction response is null", 
                                "code" to "${apiResult.response.code}", 
                                "actionCode" to actionCode
                            )
                        )
                        return Failed(RakutenRewardAPIError.UNKNOWN)
                    }

                // Achievement handling, the member update and saving invalid-action details all
                // happen before the result is chosen. Their effects therefore apply even when the
                // method returns MISSION_REACHED_CAP.
                logActionUseCase.handleAchievement(logActionResponse.achieved, logActionResponse.mission)

                MissionReportUseCase.updateUserFromMemberLite(logActionResponse.member)

                RewardDebugLog.d("MissionModule", "LogAction with actionCode [$actionCode] success. InvalidDetails [${logActionResponse.invalidDetail}]")
                // invalidDetail is passed on even when null; the use case receives the nullable
                // value as is. This stored value is what checkInvalidActionExpired consults on
                // later calls.
                logActionUseCase.saveInvalidAction(actionCode, logActionResponse.invalidDetail)
                // Only an explicit true counts as invalid. A null invalidDetail or a null or false
                // invalidAction yields Success(Unit).
                if (logActionResponse.invalidDetail?.invalidAction == true) {
                    Failed(RakutenRewardAPIError.MISSION_REACHED_CAP)
                } else {
                    Success(Unit)
                }
            }

            is ApiFailure -> {
                // Log error with network information
                val errorCode = apiResult.response?.code ?: -1
                RewardSdkLog.w("Failed Log Action. Network error: $errorCode, exception: ${apiResult.error?.message}")
                RewardDebugLog.w("MissionModule", "LogAction failed for actionCode [$actionCode]", apiResult.error)
                ApiCallUseCase.logResponseBody(apiResult.response?.body, "MissionModule")
                // This uses recordLastFailed with the action code attached, unlike the
                // instance-based recordLastFailedCall used by the other three methods.
                ApiCallUseCase.recordLastFailed(RakutenRewardAPI.LOGACTION, mutableMapOf("actionCode" to actionCode))
                ApiCallUseCase.sendResponseEvent(
                    "error-api-log-action", apiResult.response, apiResult.error, mapOf("actionCode" to actionCode)
                )
                // As in fetchMissionList, a null HTTP code is forwarded to the helper. The lambda
                // re-enters logAction with the same actionCode, so the state, empty-code and cap
                // checks all run again on each retry.
                return apiCallUseCase.retryWithTokenRenewal(
                    httpCode = apiResult.response?.code,
                    page = attempt,
                    method = { pageParam: Int ->
                        logAction(actionCode, pageParam)
                    }
                )
            }
        }
    }

}
