/*
 * Resumes the coroutine waiting on a renew request with the parsed RenewTokenResponse, or with
 * AuthInvalidRequestException when the body is null.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.RenewTokenResponse
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import kotlin.Result
import kotlin.coroutines.Continuation

class RenewTokenResponseHandler(
    private val continuation: Continuation<RenewTokenResponse>
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // A null body stays null here, while a body of another type makes the cast throw
        // ClassCastException.
        val responseData = response.get() as RenewTokenResponse?
        val result = if (responseData == null) {
            Result.failure<RenewTokenResponse>(AuthInvalidRequestException())
        } else {
            Result.success(responseData)
        }
        // resumeWith turns the result into the return value or the thrown exception of the
        // suspended invoke().
        continuation.resumeWith(result)
    }
}
