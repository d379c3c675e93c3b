package jp.co.valvilio.api.rae.memberinformation

import com.android.volley.ExecutorDelivery
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.RequestFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import jp.co.valvilio.api.rae.globalmemberinformation.GlobalMemberInformationClient
import jp.co.valvilio.api.rae.globalmemberinformation.RegisterTermsAndConditionsRequest
import jp.co.valvilio.api.rae.idinformation.IdInformationClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The member and id information requests the login SDK sends with a token, over a Volley queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemberInformationClientTest {
    private var sent: Request<*>? = null
    private var body = "{}"
    private val queue = RequestQueue(NoCache(), Network { request ->
        sent = request
        NetworkResponse(200, body.toByteArray(), false, 0, listOf(Header("Content-Type", "application/json")))
    }, 1, ExecutorDelivery(java.util.concurrent.Executor { it.run() })).apply { start() }

    @After
    fun stop() = queue.stop()

    private fun <T> send(make: (RequestFuture<T>) -> Request<T>): T {
        val future = RequestFuture.newFuture<T>()
        queue.add(make(future))
        return future.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun nameAndEasyIdAreReadWithTheToken() {
        val client = MemberInformationClient.newBuilder().build().apply { accessToken = "tok" }
        body = """{"nickName":"n","lastName":"Yamada","firstName":"Taro","firstNameKataKana":"タロウ","lastNameKataKana":"ヤマダ"}"""
        val name = send { client.createNameRequest(it, it) }
        assertEquals("https://service.example/engine/api/MemberInformation/GetName/20110901", sent!!.url)
        assertEquals("OAuth2 tok", sent!!.headers["Authorization"])
        assertEquals("Taro", name.firstName)
        assertEquals("Yamada", name.lastName)

        val idClient = IdInformationClient.newBuilder().apply { accessToken = "tok" }.build()
        body = """{"easyId":"e-42"}"""
        assertEquals("e-42", send { idClient.getEncryptedEasyId(it, it) }.easyId)
    }

    @Test
    fun aFailedResultCodeIsAMemberInformationError() {
        val client = MemberInformationClient.newBuilder().build()
        body = """{"data":[{"result_code":"9"}]}"""
        try {
            send { client.createNameRequest(it, it) }
            fail()
        } catch (e: ExecutionException) {
            assertEquals("9", (e.cause as MemberInformationException).code)
        }
    }

    @Test
    fun termsRegistrationPostsTheMallAsJson() {
        val client = GlobalMemberInformationClient.builder().apply { mallId = "sg" }.build()
        body = """{"result":true}"""
        send<Any> { RegisterTermsAndConditionsRequest(client, it, it) }
        assertEquals(Request.Method.POST, sent!!.method)
        assertEquals("""{"mallId":"sg"}""", String(sent!!.body))
        assertEquals(null, sent!!.headers["Authorization"])
    }
}
