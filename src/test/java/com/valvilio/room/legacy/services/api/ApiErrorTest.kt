package com.valvilio.room.legacy.services.api

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class ApiErrorTest {

    private fun errorResponse(code: Int, body: String): Response<Any> =
        Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))

    @Test
    fun parseReadsTheServerErrorOrFallsBackToTheHttpStatus() {
        val banned = ApiError.parse(errorResponse(403, """{"status":"ng","message":"banned","code":406,"msg_code":null,"extra":1}"""))
        assertEquals(ApiError.CODE_BANNED_USER, banned.code)
        assertEquals("banned", banned.message)
        // A null msg_code is read back as empty, so callers can compare it without a null check.
        assertEquals("", banned.messageCode)

        // A body that is not JSON keeps the HTTP status as the code.
        assertEquals(502, ApiError.parse(errorResponse(502, "<html>Bad gateway</html>")).code)
        // A successful response is no error: the default code -1.
        assertEquals(-1, ApiError.parse(Response.success("ok")).code)
    }
}
