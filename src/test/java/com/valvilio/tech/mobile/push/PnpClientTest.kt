package com.valvilio.tech.mobile.push

import android.app.Application
import com.valvilio.tech.mobile.push.api.PnpClient
import com.valvilio.tech.mobile.push.api.PnpException
import com.valvilio.tech.mobile.push.api.RegisterDeviceRequest
import com.valvilio.tech.mobile.push.api.RequestUtils
import com.valvilio.tech.mobile.push.api.SetDenyTypeRequest
import com.valvilio.tech.mobile.push.model.FilterType
import com.valvilio.tech.mobile.push.model.RegisterDeviceParam
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PnpClientTest {

    private val sent = mutableListOf<Request>()

    /** Answers every call with [body] instead of the PNP host, keeping what was sent. */
    private fun client(body: String, userId: String? = "user1"): PnpClient {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            sent += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
        }.build()
        val builder = PnpClient.builder()
        builder.httpClient = http
        builder.clientId = "cid"
        builder.clientSecret = "secret"
        builder.deviceId = "fcm-token"
        builder.accessToken = "token"
        builder.userId = userId
        return PnpClient(builder)
    }

    private fun form(request: Request): Map<String, String> {
        val body = request.body() as FormBody
        return (0 until body.size()).associate { body.name(it) to body.value(it) }
    }

    @Test
    fun registerDevice_postsDeviceWithRpCookieToRegisterDeviceAction() {
        val client = client("{\"statusCode\":200}")
        val param = RegisterDeviceParam("Google Pixel", PushDeviceTarget.buildTarget(null, "rp-value"), "old-id")

        val response = client.execute(RegisterDeviceRequest(client, param))
        RequestUtils.checkResponseError(JSONObject(response.body()!!.string()))

        val request = sent.single()
        assertEquals("POST", request.method())
        assertEquals("https://pnp.example/engine/api/PNPAndroid/RegisterDevice/20160301", request.url().toString())
        val form = form(request)
        assertEquals("cid", form["pnpClientId"])
        assertEquals("fcm-token", form["deviceId"])
        assertEquals("token", form["access_token"])
        assertEquals("user1", form["userid"])
        assertEquals("Google Pixel", form["deviceName"])
        assertEquals("old-id", form["previousDeviceId"])
        assertEquals("rp-value", JSONObject(form["opts"]!!).getString("rp"))
    }

    @Test
    fun setDenyType_sendsAllTypesAsOnePushtypeField() {
        val client = client("{}", userId = null)
        client.execute(SetDenyTypeRequest(client, linkedMapOf("news" to FilterType.DENY, "follow" to FilterType.ACCEPT)))

        val form = form(sent.single())
        assertEquals("news=1&follow=0", form["pushtype"])
        assertEquals(null, form["userid"])
    }

    @Test
    fun checkResponseError_rejectsErrorBodiesAndOtherStatusCodes() {
        val error = assertThrows(PnpException::class.java) {
            RequestUtils.checkResponseError(JSONObject("{\"error\":\"invalid_token\",\"error_description\":\"expired\"}"))
        }
        assertEquals("invalid_token", error.error)
        assertThrows(PnpException::class.java) {
            RequestUtils.checkResponseError(JSONObject("{\"statusCode\":401,\"errorMessage\":\"denied\"}"))
        }
        RequestUtils.checkResponseError(JSONObject("{\"statusCode\":200}"))
    }
}
