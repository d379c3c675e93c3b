/*
 * Reports a failed token-renew request by logging the HTTP code and the error message. It then
 * hands the response, the error and the waiting RenewTokenResponse continuation to
 * AuthClient.handleRequestError under the key "error-api-renew".
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation

class RenewTokenErrorHandler(
    private val repository: AuthClient,
    private val continuation: Continuation<RenewTokenResponse>
) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, e: Error) {
        // When response is null, the logged code is -1.
        RewardSdkLog.w("Failed to renew token. Network error: ${response?.code ?: -1}, exception: ${e.message}")
        repository.handleRequestError("error-api-renew", response, e, continuation)
    }
}
