package r10.one.auth.providers

import android.util.Base64
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.ArtifactRequest
import r10.one.auth.ArtifactResponse
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.idtoken.IDToken
import r10.one.auth.session.SessionMediationOptions.Companion.NO_MEDIATION
import r10.one.auth.session.SessionProvider
import r10.one.auth.telemetry.TelemetryTracer

/** The Rz cookie as the app's AuthClientHolder gets it: the session provider's rzCookie provider. */
@OptIn(ExperimentalTime::class, ExperimentalCoroutinesApi::class, FlowPreview::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FreshCookieProviderTest {

    /** A signed-in session whose token authority answers the artifact request with [answer]. */
    private class AnsweringSession(private val answer: String) : Session {
        val requests = mutableListOf<ArtifactRequest>()
        override val request = SessionRequest.DEFAULT
        override val idToken = IDToken("e30." + Base64.encodeToString(
            """{"sub":"user1","auth_time":${System.currentTimeMillis() / 1000}}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig")
        override val telemetryTracer = TelemetryTracer.none()
        override val valid = true
        override val revoked = false
        override suspend fun artifacts(request: ArtifactRequest): ArtifactResponse {
            requests.add(request)
            return ArtifactResponse(Json.parseToJsonElement(answer).jsonObject)
        }
        override fun getCurrentEphemeralKey(): r10.one.auth.Ed25519Signer? = null
        override fun hasSecondsLeft(seconds: Long) = true
        override fun hasTtlPercentageLeft(percentage: Double) = true
        override suspend fun invalidate() {}
        override suspend fun logout() {}
        override suspend fun refresh() {}
        override fun refreshInBackground() {}
    }

    private class OneSessionProvider(override val session: Session?) : SessionProvider {
        override val telemetryTracer = TelemetryTracer.none()
        override val clientId = "client"
    }

    private fun rzCookieOf(session: Session) =
        SessionProviderArtifacts(OneSessionProvider(session)).rzCookie.provider() as FreshCookieProvider

    @Test
    fun theRzCookieIsAskedOfTheSessionAndKeptFresh() = runBlocking {
        val session = AnsweringSession("""{"cookies::rz":[{"name":"Rz","value":"rz-value","domain":".market.example"}]}""")
        rzCookieOf(session).use { provider ->
            assertEquals("Rz", provider.descriptor.cookieName)

            val cookie = provider.artifact(NO_MEDIATION).getOrThrow()
            assertEquals("rz-value", cookie.value)
            assertEquals(".market.example", cookie.domain)
            assertTrue(session.requests.single().artifacts.containsKey("cookies::rz"))
            // Fresh for its hour: asked again, it comes from the cache.
            assertEquals(cookie, provider.artifact(NO_MEDIATION).getOrThrow())
            assertEquals(1, session.requests.size)
        }
    }
}
