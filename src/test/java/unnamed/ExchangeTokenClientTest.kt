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

/** The exchange of a session's exchange token (or the client's basic credentials) for a PNP access token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExchangeTokenClientTest {
    private val requests = ArrayList<Request>()

    private fun exchange(memberType: MemberType, authorization: String) = ExchangeTokenClient.builder()
        .setClient(OkHttpClient.Builder().addInterceptor { chain ->
            requests.add(chain.request())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), """{"access_token":"access-1"}""")).build()
        }.build())
        .setDomain("https://gateway.test/")
        .setExchangeToken(authorization)
        .setMemberType(memberType)
        .build()
        .fetchAccessToken()

    @Test
    fun aMemberExchangesItsSessionToken() {
        assertEquals("access-1", exchange(MemberType.MEMBER, "exchange-1"))

        val request = requests.single()
        assertEquals("https://gateway.test/pnp/member/register-android/access_token", request.url().toString())
        assertEquals("exchange-1", request.header("Authorization"))
    }

    @Test
    fun aNonMemberAsksForClientCredentials() {
        assertEquals("access-1", exchange(MemberType.NON_MEMBER, "Basic Y2xpZW50OnNlY3JldA"))

        val request = requests.single()
        assertEquals("https://gateway.test/pnp/non-member/register-android/oauth2/token", request.url().toString())
        assertEquals("grant_type=client_credentials", Buffer().also { request.body()!!.writeTo(it) }.readUtf8())
    }
}
