package unnamed

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PNP device registration and deny type calls as PnpPushManager builds them (API-C client). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClient2Test {
    private val requests = ArrayList<Request>()

    private fun client(answer: String) = OkHttpClient.Builder().addInterceptor { chain ->
        requests.add(chain.request())
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build()
    }.build()

    private fun api(answer: String) = ApiClient2.builder()
        .setOkHttpClient(client(answer))
        .setDomain("https://pnp.test/")
        .setClientId("client-1")
        .setClientSecret("secret-1")
        .setDeviceId("fcm-token-1")
        .setAccessToken("Bearer access-1")
        .setUserId("user-1")
        .setClientType("apic")
        .setMemberType(MemberType.MEMBER)
        .build()

    @Test
    fun registersTheDeviceForTheMember() {
        api("""{"statusCode":200}""").submitRequest(RegisterDeviceParam.builder().setOptions("""{"rp":"c"}""").build())

        val request = requests.single()
        assertEquals("https://pnp.test/pnp/member/register-android/api/register/android", request.url().toString())
        assertEquals("Bearer access-1", request.header("Authorization"))
        val form = Buffer().also { request.body()!!.writeTo(it) }.readUtf8()
        assertEquals("pnpClientId=client-1&pnpClientSecret=secret-1&deviceId=fcm-token-1&responseFormat=json" +
            "&userid=user-1&opts=%7B%22rp%22%3A%22c%22%7D", form)
    }

    @Test
    fun readsTheDenyTypesOfTheDevice() {
        val denyTypes = api("""{"statusCode":200,"pushtype":"follow=1&like=0"}""").getUserProfile().denyTypeMap

        assertEquals("GET", requests.single().method())
        assertEquals("user-1", requests.single().url().queryParameter("userid"))
        assertEquals(mapOf("follow" to AccessDecision.DENY, "like" to AccessDecision.ACCEPT), denyTypes)
    }

    @Test(expected = com.valvilio.tech.mobile.push.api.PnpException::class)
    fun anErrorStatusFailsTheCall() {
        api("""{"statusCode":401,"errorMessage":"invalid token"}""").unregister()
    }
}
