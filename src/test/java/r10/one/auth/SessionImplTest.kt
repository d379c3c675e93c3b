package r10.one.auth

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.callContext
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import java.security.Key
import java.util.Collections
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.telemetry.TelemetryTracer

/**
 * A signed-in session refreshes its refresh token at the token authority (at once or in the
 * background), and logging out revokes it before the session ends on the device. The servers are
 * answered by a client engine in the test.
 */
@OptIn(InternalAPI::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Answers every call with [status] and [body], and keeps the calls. */
    private class FakeServer : HttpClientEngineBase("fake") {
        val calls: MutableList<HttpRequestData> = Collections.synchronizedList(mutableListOf())
        @Volatile var status = HttpStatusCode.OK
        @Volatile var body = "{}"
        override val config = HttpClientEngineConfig()

        override suspend fun execute(data: HttpRequestData): HttpResponseData {
            calls.add(data)
            return HttpResponseData(status, GMTDate(), headersOf(HttpHeaders.ContentType, "application/json"),
                HttpProtocolVersion.HTTP_1_1, ByteReadChannel(body.toByteArray()), callContext())
        }
    }

    /** The SDK's keys, kept in memory: Robolectric has no Android Keystore. */
    private class MemoryKeyStore : SDKKeyStore {
        private val metadataKey = SecretKeySpec(ByteArray(32) { it.toByte() }, "HmacSHA256")
        private val pairs = mutableMapOf<String, Ed25519KeyPair>()
        override fun getMetadataKey(context: Context): Key = metadataKey
        override fun createEd25519KeyPair(context: Context) =
            Ed25519KeyPair.generate("kid-${pairs.size}").also { pairs[it.kid] = it }
        override fun getEphemeralKey(kid: String?, context: Context) = kid?.let { pairs[it] }
        override fun removeEphemeralKey(kid: String, context: Context) {
            pairs.remove(kid)
        }
        override fun invalidateKeys(context: Context) = pairs.clear()
    }

    private val server = FakeServer()
    private val keyStore = MemoryKeyStore()
    private val configuration = ServiceConfigurationDocumentModel(
        issuer = "https://login.account.example",
        authorizationEndpoint = "https://login.account.example/authorize",
        tokenEndpoint = "https://login.account.example/token",
        revocationEndpoint = "https://login.account.example/revoke",
        tokenAuthority = "https://token.id.example",
    ).apply {
        // What discovering the token authority's configuration gives.
        catConfiguration = CatConfiguration("https://token.id.example/batch", null)
    }
    private val client = DefaultClient(
        context = context,
        clientId = "client-1",
        storedSessionRefreshTtlPercentage = 80.0,
        serviceConfigurationProvider = ServiceConfigurationProvider.Wrapped(configuration),
        securityPolicy = DefaultSecurityPolicy(
            persistenceDisabledForTesting = true,
            userPresenceGracePeriod = 0,
            userPresenceDisabled = true
        ),
        httpClient = HttpClient(server),
        telemetryTracer = TelemetryTracer.none(),
        keyStore = keyStore,
    )

    private fun idToken(subject: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("""{"alg":"EdDSA"}""") + "." +
            part("""{"iss":"https://login.account.example","sub":"$subject","aud":"client-1"}""") + ".sig"
    }

    /** The session a finished sign-in gives, its refresh token valid for an hour. */
    private fun signIn(): Session = runBlocking {
        val now = System.currentTimeMillis()
        client.session(PendingSession(
            SessionRequest(scope = setOf("openid", "profile")),
            Token("refresh-1", expiresAt = now + 3_600_000, issuedAt = now),
            idToken("user-a"),
            keyStore.createEd25519KeyPair(context).kid,
        ))
    }

    private fun answerRefresh(token: String) {
        val expireAt = System.currentTimeMillis() / 1000 + 7200
        server.body = """{"artifacts":{"tokens::refresh":[{"token":"$token","expire_at":$expireAt}]}}"""
    }

    private fun bearerOf(call: HttpRequestData) = call.headers[HttpHeaders.Authorization]

    @Test
    fun refreshingReplacesTheRefreshTokenAndARefusalEndsTheSession() = runBlocking {
        val session = signIn()

        answerRefresh("refresh-2")
        session.refresh()
        assertEquals("https://token.id.example/batch", server.calls[0].url.toString())
        assertEquals("Bearer refresh-1", bearerOf(server.calls[0]))

        // In the background: the caller goes on at once, and the new token is stored when the answer comes.
        answerRefresh("refresh-3")
        session.refreshInBackground()
        val impl = session as SessionImpl
        val until = System.currentTimeMillis() + 10_000
        while (impl.refreshToken().value != "refresh-3" && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals("refresh-3", impl.refreshToken().value)
        assertEquals("Bearer refresh-2", bearerOf(server.calls[1]))

        // The token authority refusing the session ends it on the device.
        server.status = HttpStatusCode.Unauthorized
        try {
            session.refresh()
            fail("refused refresh passed")
        } catch (e: InvalidSessionError) {
            assertEquals(ErrorCode.IDIS0005, e.code)
        }
        assertTrue(session.revoked)
        assertFalse(session.valid)
    }

    @Test
    fun loggingOutRevokesTheTokenThenEndsTheSession() = runBlocking {
        val session = signIn()

        // A failed revocation leaves the session usable, to log out again later.
        server.status = HttpStatusCode.ServiceUnavailable
        try {
            session.logout()
            fail("failed revocation passed")
        } catch (e: ServerError) {
        }
        assertTrue(session.valid)

        server.status = HttpStatusCode.OK
        session.logout()
        val revoke = server.calls.last()
        assertEquals("https://login.account.example/revoke", revoke.url.toString())
        val form = (revoke.body as FormDataContent).formData
        assertEquals("refresh-1", form["token"])
        assertEquals("refresh_token", form["token_type_hint"])
        assertEquals("client-1", form["client_id"])
        assertTrue(session.revoked)

        // Gone from the device: the client asks for a sign-in, and the old session refuses a second logout.
        try {
            client.session(SessionRequest())
            fail("logged-out session found")
        } catch (e: MediationRequiredError) {
        }
        try {
            session.logout()
            fail("logged out twice")
        } catch (e: InvalidSessionError) {
            assertEquals(ErrorCode.IDIS0007, e.code)
        }
    }
}
