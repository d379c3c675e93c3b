package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiCallTest {

    private fun statusFor(code: Int) =
        ApiCall.ResponseInterceptor.DefaultResponseHandler<String>()
            .handleResponse(Response.Builder<String>().code(code)).status

    @Test
    fun httpCodesMapToStates() {
        assertEquals(OK, statusFor(204))
        // Only 408 counts as a timeout among the 4xx codes.
        assertTrue(statusFor(408) is Error.TIMEOUT_ERROR)
        assertTrue(statusFor(404) is Error.UNAUTHENTICATED)
        assertTrue(statusFor(503) is Error.SERVER_ERROR)
        assertTrue(statusFor(302) is Error.UNKNOWN)
        assertEquals(503, (statusFor(503) as Error).detail?.code)
    }

    @Test
    fun callBuildsRequestsThroughTheMatchingConstructor() {
        val info = RewardRequestInfo("https://reward.api.example", "app", "code", "t", "android", "", "7.0.1")
        val first = ApiClient.call<LogActionRequest>(info, "ACTION")
        // Requests are not singletons, so each call builds a new one.
        assertNotSame(first, ApiClient.call<LogActionRequest>(info, "ACTION"))

        val wrong = runCatching { ApiClient.call<LogActionRequest>("ACTION", info) }
        assertTrue(wrong.exceptionOrNull() is IllegalArgumentException)
    }
}
