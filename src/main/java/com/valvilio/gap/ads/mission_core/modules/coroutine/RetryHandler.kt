/*
 * Calls the two member-info endpoints and turns each outcome into Success or Failed. Each fetch
 * first asks the API call use case for the API state, then reads request parameters from global
 * modules and calls the member service. Every failure is logged, recorded as the last failed call
 * and matched against its status code. Retries run through a callback handed to the use case,
 * which re-enters the same fetch with the count it supplies. Only the first fetch applies the
 * response to user state and changes the SDK status on failure.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.MemberInfoService
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoServiceV3
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentHolder
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ConsentValidationResult
import com.valvilio.gap.ads.mission_core.usecase.MemberInfoUseCase
import java.net.HttpURLConnection

/**
 * Loads member information from the reward server.
 *
 * Handles:
 * - API state checks before each request
 * - SDK status updates and error events on failed requests
 * - Retries through the API call use case
 */
internal class RetryHandler(
    memberService: MemberInfoServiceV3,
    private val apiCallUseCase: ApiCallUseCase,
    private val memberInfoUseCase: MemberInfoUseCase
) {

    /**
     * Kept as the interface type, so both fetches reach the service only through MemberInfoService
     * methods.
     */
    private val memberService: MemberInfoService = memberService

    /**
     * Fetches member information; a 401 response is passed on to the API call use case for a retry.
     */
    suspend fun fetchMemberInfo(
        retryCount: Int
    ): Any {
        // Check the API state before making the call
        val consentValidation = apiCallUseCase.checkApiState()
        // Only a missing token stops this fetch early; any other validation result, including
        // INACTIVE_SDK, still goes on to the request, unlike the second fetch below.
        if (consentValidation == ConsentValidationResult.EMPTY_TOKEN) {
            memberInfoUseCase.resetUserState()
            return apiCallUseCase.toApiErrorLogged(
                consentValidation,
                RakutenRewardAPI.MEMBERINFO
            ).let { Failed(it) }
        }

        // These values are read again on every call, including each re-entry from a retry
        // callback, so a retried request uses whatever the module holds at that moment.
        val serverBaseURL = RakutenRewardConst.serverurl()
        val token = RewardSDKApiInfoModule.token
        val reqScheme = RewardSDKApiInfoModule.appCode
        val reqVersion = "7.0.1"
        val reqDeviceId = RewardSDKApiInfoModule.deviceType
        val userAdId = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val reqUserAgent = RewardSDKApiInfoModule.appName

        return when (val result = memberService.memberInfo(
            serverBaseURL,
            token,
            reqScheme,
            reqVersion,
            reqDeviceId,
            userAdId,
            language,
            reqUserAgent
        )) {
            is ApiSuccess -> {
                // A present body is passed to applyMemberInfo and its result is wrapped in
                // Success; an empty body becomes Failed with UNKNOWN.
                result.response.get()?.let { mem ->
                    memberInfoUseCase.applyMemberInfo(mem).let { Success(it) }
                } ?: run {
                    RewardSdkLog.w("Member Info null response")
                    val map = mapOf("description" to "Member Info null response",
                        "code" to result.response.code.toString())
                    // Uses the same event name as the failure path, with the HTTP code from the
                    // successful response.
                    apiCallUseCase.sendEvent("error-api-init-info", map)
                    Failed(RakutenRewardAPIError.UNKNOWN)
                }
            }
            is ApiFailure -> {
                val error = result.error
                // A failure with no response has a null code here, so the log shows -1 and the
                // when below falls to the else branch: OFFLINE status and NETWORKERROR.
                val code: Int = result.response?.code ?: -1
                RewardSdkLog.w("Failed Update MemberInfo. Network error: $code, exception: ${error?.message}")
                RewardDebugLog.w("MembersModule", "MemberInfo failed", error)
                apiCallUseCase.logResponseBody(result.response?.body, "MembersModule")
                // Recorded before branching, so every failure path, the retry included, has
                // already stored this API.
                apiCallUseCase.recordLastFailedCall(RakutenRewardAPI.MEMBERINFO)
                // No regular error event for 451; the missing consent is reported through the SDK status
                if (result.response?.code != 451) {
                    apiCallUseCase.sendResponseEventFrom("error-api-init-info", result.response, result.error)
                }
                // 401 is retried, 451 marks missing consent, 400 marks an invalid app code, and
                // every other code, or no response at all, counts as offline.
                when (result.response?.code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // The use case's result is returned as is; the callback re-enters this
                        // method with the new count, so the whole check, request and mapping run
                        // again on each attempt.
                        return apiCallUseCase.retryWithTokenRenewal(
                            HttpURLConnection.HTTP_UNAUTHORIZED,
                            retryCount
                        ) { newCount ->
                            fetchMemberInfo(newCount)
                        }
                    }
                    451 -> {
                        // The "tcText" value from the error body is stored in ConsentHolder before
                        // the status changes to USER_NOT_CONSENT.
                        val consentText = StringHelpers.getValueFromErrorBody(result.response?.body, "tcText")
                        ConsentHolder.setConsent(consentText)
                        apiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
                        return Failed(RakutenRewardAPIError.USER_NOT_CONSENT)
                    }
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        apiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.APPCODEINVALID)
                        return  Failed(RakutenRewardAPIError.APPCODEINVLID)
                    }
                    else -> {
                        apiCallUseCase.updateSdkStatus(RakutenRewardSDKStatus.OFFLINE)
                        return Failed(RakutenRewardAPIError.NETWORKERROR)
                    }
                }
            }
        }
    }

    /**
     * Fetches points and rank of the Rakuten-authenticated user.
     *
     * @return Success with RakutenAuthUserInfo on success, Failed on error
     */
    suspend fun fetchRakutenAuthMemberInfo(
        retryCount: Int
    ): Any {
        // Check the API state before making the call
        val consentValidation = apiCallUseCase.checkApiState()
        // The request proceeds only for VALID or INACTIVE_SDK; any other result returns Failed,
        // and only EMPTY_TOKEN also resets the user state.
        if (consentValidation != ConsentValidationResult.VALID &&
            consentValidation != ConsentValidationResult.INACTIVE_SDK) {
            // Reset the user state when no token is set
            if (consentValidation == ConsentValidationResult.EMPTY_TOKEN)
                memberInfoUseCase.resetUserState()
            return apiCallUseCase.toApiErrorLogged(
                consentValidation,
                RakutenRewardAPI.MEMBERINFO
            ).let { Failed(it) }
        }

        val serverBaseURL = RakutenRewardConst.serverurl()
        val token = RewardSDKApiInfoModule.token
        val reqScheme = RewardSDKApiInfoModule.appCode
        val reqVersion = "7.0.1"
        val reqDeviceId = RewardSDKApiInfoModule.deviceType
        val userAdId = RewardSDKApiInfoModule.adid
        val language = LanguageSupportWrapper.language
        val reqUserAgent = RewardSDKApiInfoModule.appName

        return when (val result = memberService.rakutenAuthMemberInfo(
            serverBaseURL,
            token,
            reqScheme,
            reqVersion,
            reqDeviceId,
            userAdId,
            language,
            reqUserAgent
        )) {
            is ApiSuccess -> {
                // Points default to 0 and rank to 1 when missing
                val userData = result.response.get()
                // A null body gives an object with points 0 and rank 1; a body with only points
                // set keeps those points and uses rank 1.
                val userInfo = RakutenAuthUserInfo(
                    userData?.points ?: 0L,
                    userData?.rank ?: 1
                )
                // Unlike fetchMemberInfo, a success here leaves member state and SDK status
                // untouched.
                Success(userInfo)
            }
            is ApiFailure -> {
                val error = result.error
                val code: Int = result.response?.code ?: -1
                RewardSdkLog.w("Failed Getting Third Party MemberInfo. Network error: $code, exception: ${error?.message}")
                RewardDebugLog.w("MembersModule", "RakutenAuthMemberInfo failed", error)
                apiCallUseCase.logResponseBody(result.response?.body, "MembersModule")
                apiCallUseCase.recordLastFailedCall(RakutenRewardAPI.MEMBERINFO)

                // The possibly null code is passed unchanged, and no SDK status is set here, so
                // this fetch's retry-or-fail outcome depends only on the use case.
                val code1 = result.response?.code
                // Sent for every failure, 451 included, under an event name separate from
                // fetchMemberInfo's.
                apiCallUseCase.sendResponseEventFrom("error-api-member-info", result.response, result.error)

                // The use case decides from the status code whether to retry
                apiCallUseCase.retryWithTokenRenewal(
                    code1,
                    retryCount
                ) { newCount ->
                    fetchRakutenAuthMemberInfo(newCount)
                }
            }
        }
    }
}
