package jp.co.valvilio.sdtd.user.auth

import com.android.volley.ExecutorDelivery
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The engine calls the login service makes through its RAE provider, over a Volley queue that answers for the host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthProviderRAETest {
    private var sent: Request<*>? = null
    private var body = "{}"
    private val queue = RequestQueue(NoCache(), Network { request ->
        sent = request
        NetworkResponse(200, body.toByteArray(), false, 0, listOf(Header("Content-Type", "application/json")))
    }, 1, ExecutorDelivery(Executor { it.run() })).apply { start() }

    private val provider = AuthProviderRAE.newJapanIdBuilder().withClientCredentials("cid", "secret")
        .apply { scopes = setOf("a") }.build()

    @After
    fun stop() = queue.stop()

    @Test
    fun loggingOutCancelsTheTokenAtTheEngine() {
        provider.cancelToken(queue, "at")

        assertTrue(sent!!.url, sent!!.url.endsWith("/engine/token_cancel"))
        assertEquals(Request.Method.POST, sent!!.method)
        val posted = String(sent!!.body)
        for (field in listOf("client_id=cid", "client_secret=secret", "access_token=at")) {
            assertTrue(posted, posted.contains(field))
        }
    }

    @Test
    fun theEncryptedEasyIdIsReadWithTheUsersToken() {
        body = """{"easyId":"enc-42"}"""
        assertEquals("enc-42", provider.fetchEasyId(queue, "at"))
        assertEquals(Request.Method.GET, sent!!.method)
        assertEquals("OAuth2 at", sent!!.headers["Authorization"])
        assertTrue(sent!!.url, sent!!.url.contains("/engine/api/IdInformation/GetEncryptedEasyId/"))

        // A refused lookup leaves the user without an id instead of failing the login.
        body = """{"error":"invalid_token","error_description":"expired"}"""
        assertNull(provider.fetchEasyId(queue, "at"))
    }
}
