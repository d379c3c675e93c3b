package jp.co.valvilio.api.rae.engine

import com.android.volley.ClientError
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.RequestFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import jp.co.valvilio.api.rae.engine.model.TokenParam
import jp.co.valvilio.api.rae.engine.model.TokenResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Token requests through a Volley queue whose network answers in place of the engine host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRequestTest {
    private var sent: Request<*>? = null
    private var sentBody = ""
    private lateinit var answer: (Request<*>) -> NetworkResponse
    private val queue = RequestQueue(NoCache(), Network { request ->
        sent = request
        sentBody = String(request.body ?: ByteArray(0))
        answer(request)
    }, 1, ExecutorDelivery(java.util.concurrent.Executor { it.run() })).apply { start() }

    private val client = EngineClient.builder().apply {
        clientId = "cid"
        clientSecret = "secret"
    }.build()

    @After
    fun stop() = queue.stop()

    private fun json(status: Int, body: String) =
        NetworkResponse(status, body.toByteArray(), false, 0, listOf(com.android.volley.Header("Content-Type", "application/json")))

    private fun send(param: TokenParam): TokenResult {
        val future = RequestFuture.newFuture<TokenResult>()
        queue.add(client.tokenRequest(param, future, future))
        return future.get(10, TimeUnit.SECONDS)
    }

    private fun passwordParam() = TokenParam.forPassword("user", "pw").setScopes(setOf("a", "b")).build()

    @Test
    fun passwordGrantPostsCredentialsAndParsesTheToken() {
        answer = {
            json(200, """{"access_token":"at","refresh_token":"rt","token_type":"BEARER",
                "expires_in":3600,"scope":"a,b"}""")
        }
        val result = send(passwordParam())

        assertEquals("https://24x7.app.engine.example/engine/token", sent!!.url)
        assertEquals(Request.Method.POST, sent!!.method)
        for (field in listOf("client_id=cid", "client_secret=secret", "grant_type=password", "username=user",
                "password=pw", "scope=a%2Cb", "tracking_parameters=")) {
            assertTrue(sentBody, sentBody.contains(field))
        }
        assertEquals("at", result.accessToken)
        assertEquals("rt", result.refreshToken)
        assertEquals(3600, result.expiresIn)
        assertEquals(setOf("a", "b"), result.scopes)
        assertEquals(false, result.isFirstTime)
    }

    @Test
    fun errorBodiesBecomeEngineExceptionsWithTheirCode() {
        // An error reply with a success status, and one with an error status.
        answer = { json(200, """{"error":"invalid_grant","error_description":"bad password"}""") }
        assertEngineError("invalid_grant", "bad password")

        answer = { throw ClientError(json(401, """{"error":"invalid_client","error_description":"who"}""")) }
        assertEngineError("invalid_client", "who")
    }

    @Test
    fun missingCredentialsAreRejectedBeforeSending() {
        try {
            client.tokenRequest(TokenParam.forPassword(null, "pw").setScopes(setOf("a")).build(), null, null)
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("Username/Password must be set", e.message)
        }
        try {
            EngineClient.builder().apply { clientId = "cid" }.build()
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("Client-Secret not set", e.message)
        }
    }

    private fun assertEngineError(code: String, message: String) {
        try {
            send(passwordParam())
            fail()
        } catch (e: ExecutionException) {
            val error = e.cause as EngineException
            assertEquals(code, error.code)
            assertEquals(message, error.message)
        }
    }
}
