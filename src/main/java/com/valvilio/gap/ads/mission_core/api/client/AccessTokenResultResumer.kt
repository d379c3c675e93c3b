package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.GetApicTokenResponse
import com.valvilio.gap.ads.mission_core.data.AuthInvalidRequestException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Success callback that resumes the coroutine continuation with the access
 * token extracted from the response. A null body or missing access token
 * resumes with [AuthInvalidRequestException].
 */
internal class AccessTokenResultResumer(private val continuation: Continuation<String>) :
    (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // A null body and a body with a null token both reach the exception branch; either way the
        // continuation is resumed exactly once.
        val accessToken = (response.get() as GetApicTokenResponse?)?.accessToken
        if (accessToken == null) {
            continuation.resumeWithException(
                AuthInvalidRequestException()
            )
        } else {
            continuation.resume(accessToken)
        }
    }
}
