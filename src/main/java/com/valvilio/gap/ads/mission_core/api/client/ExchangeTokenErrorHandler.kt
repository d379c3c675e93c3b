/*
 * Reports a failed exchange-token request. It logs the HTTP code and the error message, then hands
 * the response, the error and the waiting TokenBundle continuation to
 * AuthClient.handleRequestError under the key "error-api-exchange-token".
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.dto.TokenBundle
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation

class ExchangeTokenErrorHandler(
    private val repository: AuthClient,
    private val continuation: Continuation<TokenBundle>
) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, e: Error) {
        // When response is null, the logged code is -1.
        RewardSdkLog.w("Failed to get exchange token. Network error: ${response?.code ?: -1}, exception: ${e.message}")
        repository.handleRequestError("error-api-exchange-token", response, e, continuation)
    }
}
