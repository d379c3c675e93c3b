/*
 * Asks the server to record user consent and turns the outcome into Success or Failed.
 * requestConsent first checks API state through apiCallUseCase, and only an empty token stops it
 * early. Otherwise it sends the consent request with identity values from RewardSDKApiInfoModule
 * and the current language. It then maps the service result to a Boolean result or an error type,
 * and logs and reports any failure through apiCallUseCase.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.ApiFailure
import com.valvilio.gap.ads.mission_core.api.ApiSuccess
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.env.RakutenRewardConst
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.service.ConsentService
import com.valvilio.gap.ads.mission_core.service.impl.ConsentServiceV3
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.usecase.ConsentValidationResult

class ConsentProvider(
    consentService: ConsentServiceV3,
    private val apiCallUseCase: ApiCallUseCase
) {
    /**
     * The concrete V3 service is held only through the ConsentService interface, so the rest of
     * the class relies on just that contract.
     */
    private val consentService: ConsentService = consentService

    suspend fun requestConsent(): SessionProvideResult<Boolean> {
        // First check preconditions
        when (val validationResult = apiCallUseCase.checkApiState()) {
            // Only EMPTY_TOKEN aborts here, after logging the error and sending an event. Every
            // other validation result falls through to the network call.
            ConsentValidationResult.EMPTY_TOKEN -> {
                val failureType = apiCallUseCase.toApiErrorLogged(
                    validationResult,
                    RakutenRewardAPI.PROVIDE_CONSENT
                )
                apiCallUseCase.sendEvent(EVENT_TYPE, mapOf("description" to "Empty token"))
                return Failed(failureType)
            }
            else -> {
                /* Proceed with API call */
            }
        }

        return when (
            val result = consentService.provideConsent(
                RakutenRewardConst.serverurl(),
                RewardSDKApiInfoModule.token,
                RewardSDKApiInfoModule.appCode,
                "7.0.1",
                RewardSDKApiInfoModule.deviceType,
                RewardSDKApiInfoModule.adid,
                LanguageSupportWrapper.language,
                RewardSDKApiInfoModule.appName
            )
        ) {
            is ApiSuccess -> {
                // If the response body parsed, its success flag becomes the result. A success with
                // no body is still reported as Success(true).
                result.response.get()?.let { response ->
                    return Success(response.success)
                }
                return Success(true)
            }
            is ApiFailure -> {
                // -1 is logged when there is no HTTP response at all, for example when the request
                // threw before reaching the server.
                RewardSdkLog.w("Failed to provide consent. Network error: ${result.response?.code ?: -1}, exception: ${result.error?.message}")
                RewardDebugLog.w(tag = TAG, message = "Provide consent failed", result.error)
                apiCallUseCase.logResponseBody(result.response?.body, TAG)
                apiCallUseCase.sendResponseEventFrom(EVENT_TYPE, result.response, result.error)

                // A 400 status maps to INVALIDREQUEST. Any other status, or no response at all,
                // maps to NETWORKERROR, so a 500 also yields NETWORKERROR.
                if (result.response?.code == 400) {
                    return Failed(RakutenRewardAPIError.INVALIDREQUEST)
                }
                return Failed(RakutenRewardAPIError.NETWORKERROR)
            }
        }
    }

    companion object {
        private const val TAG = "ConsentModule"
        /**
         * Shared by the empty-token event and the failed-response event, so both kinds of consent
         * error are reported under one type.
         */
        private const val EVENT_TYPE = "error-api-consent"
    }
}
