package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKRenewalModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import kotlin.text.Charsets

/**
 * Reward API UseCase - Handles reward API calls with authentication, error recovery, and retry logic.
 *
 * This usecase provides infrastructure for reward API operations, abstracting common patterns
 * like token renewal, retry mechanisms, and error handling.
 */
class ApiCallUseCase {

    /**
     * Intercept and retry reward API call with token renewal.
     * @param code error code
     * @param count method recurrence counter
     * @param method flow to run again after the token has been renewed
     * @return a value or a [Failed] error
     */
    suspend fun retryWithTokenRenewal(code: Int?, count: Int, method: suspend (Int) -> Any?) : Any? {
        // A null code cannot be classified, so it maps straight to UNKNOWN with no token renewal
        // and no rerun of method.
        if (code == null) {
            RewardDebugLog.w(TAG,"Empty error code")
            return Failed(RakutenRewardAPIError.UNKNOWN)
        }
        // Only 400 and 401 are told apart; every other code, including any 5xx, is reported as
        // NETWORKERROR.
        return when (code) {
            // A 400 fails at once as INVALIDREQUEST; the token is never renewed for it.
            HTTP_RESPONSE_CODE_BAD_REQUEST -> Failed(RakutenRewardAPIError.INVALIDREQUEST)
            HTTP_RESPONSE_CODE_UNAUTHORIZED -> {
                // Only a RAKUTEN_AUTH token is renewed on 401. Any other token type marks the SDK
                // TOKENEXPIRED and fails without a retry.
                val tokenType = RewardSDKModule.tokenType
                // token is a temporary token
                if (tokenType != RakutenRewardTokentype.RAKUTEN_AUTH) {
                    // This changes the shared SDK status as a side effect, in addition to the
                    // returned error.
                    updateSdkStatus(RakutenRewardSDKStatus.TOKENEXPIRED)
                    Failed(RakutenRewardAPIError.TOKENEXPIRE)
                } else if (count >= 3) {
                    // stop once the recurrence limit is reached
                    RewardDebugLog.d(TAG,"Method recurrence too many times!")
                    // With a first call at count 0, renewal can run at counts 0, 1 and 2, so at
                    // most three renewals happen before a further 401 stops here.
                    Failed(RakutenRewardAPIError.TOKENEXPIRE)
                } else {
                    // renew the token, then run the api req again with the increased counter
                    when(val renewalResult = RewardSDKRenewalModule.renewToken()) {
                        is Failed -> {
                            // A failed renewal returns its own error instead of TOKENEXPIRE, and
                            // method is not run again.
                            Failed(renewalResult.error)
                        }
                        is Success<*> -> {
                            // Passing count + 1 is what bounds the retries. The rerun's result is
                            // returned as it is, so it may be any value, not only Failed.
                            method.invoke(count + 1)
                        }
                    }
                }
            }
            else -> Failed(RakutenRewardAPIError.NETWORKERROR)
        }
    }

    /**
     * track the state as last called request, without extra parameters
     * @param lastMethod previous method call
     */
    fun recordLastFailed(lastMethod: RakutenRewardAPI) {
        // A fresh empty map is made on every call, so the stored record never shares a map with
        // another call.
        ApiCallUseCase.recordLastFailed(lastMethod, LinkedHashMap())
    }

    /**
     * Get possible error from error detail
     * @param error given error code
     * @param apiMethod method name that call this method
     */
    internal fun getGeneralReqError(error: ConsentValidationResult, apiMethod: RakutenRewardAPI): RakutenRewardAPIError {
        return ApiCallUseCase.getGeneralReqError(error, apiMethod, LinkedHashMap())
    }

    /**
     * send out analytics on failed call with http response, including error code and server response body.
     */
    internal fun sendResponseEventFrom(
        desc: String,
        response: Response<*>?,
        error: Error?
    ) {
        // The null params mean only the errorCode and body extras are sent.
        sendResponseEvent(
            desc, response, error,
            null
        )
    }

    companion object {
        private const val HTTP_RESPONSE_CODE_BAD_REQUEST = 400
        private const val HTTP_RESPONSE_CODE_UNAUTHORIZED = 401

        private const val EVENT_ERROR_CODE_MESSAGE = "errorCode"
        private const val EVENT_BODY_MESSAGE = "body"

        private const val TAG = "ApiCallUseCase"

        /**
         * check state of reward API, including:
         * - reward token validity
         * - user consent
         * - sdk API availability
         * and return a correct error code.
         */
        fun checkApiState(): ConsentValidationResult {
            return when {
                // Order matters: an empty token wins over missing consent, and consent wins over
                // availability. With no token and no consent, the result is EMPTY_TOKEN.
                RewardSDKApiInfoModule.token.isEmpty() -> {
                    ConsentValidationResult.EMPTY_TOKEN
                }
                RewardSDKModule.status == RakutenRewardSDKStatus.USER_NOT_CONSENT -> {
                    ConsentValidationResult.USER_NOT_CONSENT
                }
                !RewardSDKModule.isAPIAvailable() -> {
                    ConsentValidationResult.INACTIVE_SDK
                }
                else -> {
                    ConsentValidationResult.VALID
                }
            }
        }

        /**
         * Track the state as last called request.
         * @param lastMethod previous method call
         * @param params parameters of the failed call
         */
        fun recordLastFailed(lastMethod: RakutenRewardAPI, params: Map<String, Any>) {
            // This replaces any earlier record, so only the most recent failed call is kept.
            RewardSDKModule.lastFailed = RakutenRewardAPILastCalled(
                lastMethod,
                params
            )
        }

        /**
         * Convert consent validation result to corresponding API error.
         *
         * @param error ConsentValidationResult from checkApiState() or similar validation
         * @param apiMethod The API that failed (used for error tracking)
         * @param params Parameters of the failed call, recorded as the last failed call
         * @return Corresponding RakutenRewardAPIError
         */
        fun getGeneralReqError(
            error: ConsentValidationResult,
            apiMethod: RakutenRewardAPI,
            params: Map<String, Any>
        ): RakutenRewardAPIError {
            // Only EMPTY_TOKEN and INACTIVE_SDK record the failed call; USER_NOT_CONSENT and the
            // rest leave lastFailed unchanged.
            return when (error) {
                ConsentValidationResult.EMPTY_TOKEN -> {
                    RewardSdkLog.d("Token is not set correctly")
                    recordLastFailed(apiMethod, params)
                    RakutenRewardAPIError.TOKENEMPTY
                }
                ConsentValidationResult.INACTIVE_SDK -> {
                    RewardSdkLog.d("Reward SDK is not active")
                    recordLastFailed(apiMethod, params)
                    RakutenRewardAPIError.SDKNOTACTIVE
                }
                ConsentValidationResult.USER_NOT_CONSENT -> {
                    RakutenRewardAPIError.USER_NOT_CONSENT
                }
                else -> {
                    // VALID also falls through to here, so passing a VALID result yields UNKNOWN.
                    RakutenRewardAPIError.UNKNOWN
                }
            }
        }

        /**
         * send out analytics on failed call with http response, including error code and server response body.
         */
        fun sendResponseEvent(
            eventName: String,
            response: Response<*>?,
            error: Error?,
            params: Map<String, String>?
        ) {
            // Nothing is sent when response is null, even if error is set.
            response?.let {
                // A missing body, or one that cannot be decoded, becomes an empty string so the
                // event is still sent.
                var errorDesc = try {
                    it.body
                        ?.let { responseBody -> String(responseBody, Charsets.UTF_8) }
                        .orEmpty()
                } catch (e: Exception) {
                    ""
                }
                // The error text is used only as a fallback when the body gave nothing.
                if(errorDesc.isEmpty()) {
                    error?.let { httpError -> errorDesc = "$httpError - ${httpError.detail}" }
                }
                val event = EventItem.createItem(eventName)
                event.addExtra(EVENT_ERROR_CODE_MESSAGE, it.code.toString())
                event.addExtra(EVENT_BODY_MESSAGE, errorDesc)
                // The caller's params are added after the errorCode and body extras.
                params?.forEach { (key, value) ->
                    event.addExtra(key, value)
                }
                SdkModuleApi.sendEvent(event)
            }
        }

        fun updateSdkStatus(status: RakutenRewardSDKStatus) {
            RewardSDKModule.updateSDKStatus(status)
        }

        fun logResponseBody(bodyBytes: ByteArray?, tag: String ) {
            // Any failure while decoding or logging is swallowed, so logging a body never throws
            // to the caller.
            runCatching {
                if(bodyBytes != null) {
                    RewardDebugLog.w(tag, String(bodyBytes, Charsets.UTF_8))
                }
            }.onFailure {
                // no-op
            }
        }

        /**
         * Send event with parameters.
         */
        fun sendEvent(eventName: String, extras: Map<String, String?>) {
            val rvUIEvent = EventItem.createItem(eventName)
            // Null values are passed to addExtra unchanged.
            extras.forEach { (k, v) ->
                rvUIEvent.addExtra(k, v)
            }
            SdkModuleApi.sendEvent(rvUIEvent)
        }
    }
}
