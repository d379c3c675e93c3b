package r10.one.auth.providers

import android.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.ArtifactRequest
import r10.one.auth.ErrorCode
import r10.one.auth.InvalidSessionError
import r10.one.auth.NetworkError
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.Token
import r10.one.auth.fetchers.TokenDescriptor
import r10.one.auth.fetchers.TokenFetcher
import r10.one.auth.fetchers.TokenPurpose
import r10.one.auth.fetchers.describeToken
import r10.one.auth.idtoken.IDToken
import r10.one.auth.session.SessionMediationOptions.Companion.NO_MEDIATION
import r10.one.auth.session.SessionProvider
import r10.one.auth.telemetry.TelemetryTracer

/** Getting a token from a session through FreshTokenProvider: freshness, retry and error states. */
@OptIn(ExperimentalTime::class, ExperimentalCoroutinesApi::class, FlowPreview::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FreshTokenProviderTest {

    private class FakeSession : Session {
        override val request = SessionRequest.DEFAULT
        override val idToken = IDToken("e30." + Base64.encodeToString(
            """{"sub":"user1","auth_time":${System.currentTimeMillis() / 1000}}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig")
        override val telemetryTracer = TelemetryTracer.none()
        override val valid = true
        override val revoked = false
        override suspend fun artifacts(request: ArtifactRequest) = throw UnsupportedOperationException()
        override fun getCurrentEphemeralKey(): r10.one.auth.Ed25519Signer? = null
        override fun hasSecondsLeft(seconds: Long) = true
        override fun hasTtlPercentageLeft(percentage: Double) = true
        override suspend fun invalidate() {}
        override suspend fun logout() {}
        override suspend fun refresh() {}
        override fun refreshInBackground() {}
    }

    private class FakeSessionProvider(override val session: Session?) : SessionProvider {
        override val telemetryTracer = TelemetryTracer.none()
        override val clientId = "client"
    }

    /** Answers each fetch with the next step: a Token, or a Throwable to throw. */
    private class ScriptedFetcher(vararg steps: Any) : TokenFetcher {
        private val steps = steps.toList()
        val calls = AtomicInteger()
        override val descriptor: TokenDescriptor =
            describeToken("test.token", "Test token", setOf("aud"), TokenPurpose.ACCESS)

        override suspend fun fetch(session: Session): Token {
            val step = steps[minOf(calls.getAndIncrement(), steps.size - 1)]
            if (step is Throwable) throw step
            return step as Token
        }
    }

    private fun token(value: String, secondsLeft: Long, lifetimeSeconds: Long = 3600): Token {
        val now = System.currentTimeMillis()
        return Token(value, now + secondsLeft * 1000, now + (secondsLeft - lifetimeSeconds) * 1000)
    }

    private fun provider(fetcher: ScriptedFetcher, session: Session? = FakeSession()) =
        FreshTokenProvider(FreshArtifactOptions(FakeSessionProvider(session), fetcher))

    @Test
    fun freshTokenIsReusedAndOneAboutToExpireIsReplaced() = runBlocking {
        val fresh = token("fresh", secondsLeft = 3600)
        val fetcher = ScriptedFetcher(token("expiring", secondsLeft = 30), fresh)
        provider(fetcher).use { provider ->
            // With nothing cached the first token is taken, even one about to expire.
            assertEquals("expiring", provider.artifact(NO_MEDIATION).getOrThrow().value)
            // 30 s left is under the 60 s blocking-refresh bound: it is replaced before use.
            assertEquals(fresh, provider.artifact(NO_MEDIATION).getOrThrow())
            // A token with its whole TTL left is served from the cache without a fetch.
            assertEquals(fresh, provider.artifact(NO_MEDIATION).getOrThrow())
            assertEquals(2, fetcher.calls.get())
        }
    }

    @Test
    fun requestsMadeDuringASlowFetchStillReachTheFetchLoop() = runBlocking {
        val fresh = token("fresh", secondsLeft = 3600)
        // Each replacement but the last is about to expire too, so the waiting caller keeps asking
        // for another while the slow second fetch runs.
        val scripted = ScriptedFetcher(token("expiring", secondsLeft = 30), token("slow", secondsLeft = 30),
            token("expiring again", secondsLeft = 30), fresh)
        val fetcher = object : TokenFetcher by scripted {
            override suspend fun fetch(session: Session): Token {
                if (scripted.calls.get() == 1) delay(300)
                return scripted.fetch(session)
            }
        }
        FreshTokenProvider(FreshArtifactOptions(FakeSessionProvider(FakeSession()), fetcher)).use { provider ->
            assertEquals("expiring", provider.artifact(NO_MEDIATION).getOrThrow().value)
            assertEquals(fresh, withTimeout(10_000) { provider.artifact(NO_MEDIATION).getOrThrow() })
        }
    }

    @Test
    fun unexpectedFailuresAreRetriedUpToThreeTimes() = runBlocking {
        val fetcher = ScriptedFetcher(IllegalStateException("1"), IllegalStateException("2"), token("t", 3600))
        provider(fetcher).use { assertEquals("t", it.artifact(NO_MEDIATION).getOrThrow().value) }
        assertEquals(3, fetcher.calls.get())

        val failing = ScriptedFetcher(IllegalStateException("always"))
        provider(failing).use { assertEquals("always", it.artifact(NO_MEDIATION).exceptionOrNull()?.message) }
        assertEquals(3, failing.calls.get())
    }

    @Test
    fun knownErrorsEndTheRetriesAtOnce() = runBlocking {
        val networkError = NetworkError(ErrorCode.IDGA0004, "offline")
        val fetcher = ScriptedFetcher(networkError)
        provider(fetcher).use { assertSame(networkError, it.artifact(NO_MEDIATION).exceptionOrNull()) }
        assertEquals(1, fetcher.calls.get())

        // Without a session the provider fails with the session error and never fetches.
        val noSession = ScriptedFetcher(token("t", 3600))
        provider(noSession, session = null).use {
            val error = it.artifact(NO_MEDIATION).exceptionOrNull()
            assertTrue(error is InvalidSessionError)
            assertEquals(ErrorCode.IDIS0010, (error as InvalidSessionError).code)
        }
        assertEquals(0, noSession.calls.get())
    }
}
