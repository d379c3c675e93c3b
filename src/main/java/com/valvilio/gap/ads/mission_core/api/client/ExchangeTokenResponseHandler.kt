/*
 * Turns an exchange-token response into a TokenBundle and resumes the suspended caller with it.
 * When the body carries no access token, the caller is resumed with an AuthInvalidRequestException
 * instead.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.GetExchangeTokensResponse
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import com.valvilio.gap.ads.mission_core.dto.TokenBundle
import kotlin.Result
import kotlin.coroutines.Continuation

class ExchangeTokenResponseHandler(
    private val continuation: Continuation<TokenBundle>
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // A null body becomes null here, while a body of another type makes the cast throw
        // ClassCastException.
        val responseData = response.get() as GetExchangeTokensResponse?
        val accessToken = responseData?.token
        val refreshToken = responseData?.rz
        val result = if (accessToken == null) {
            Result.failure<TokenBundle>(AuthInvalidRequestException())
        } else {
            // Only the access token is required; a null rz is kept, so token "t" with no rz gives
            // TokenBundle("t", null).
            Result.success(TokenBundle(accessToken, refreshToken))
        }
        continuation.resumeWith(result)
    }
}
