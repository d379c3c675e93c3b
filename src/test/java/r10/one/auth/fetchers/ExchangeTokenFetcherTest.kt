package r10.one.auth.fetchers

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import r10.one.auth.ArtifactRequest
import r10.one.auth.ArtifactResponse
import r10.one.auth.ErrorCode
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.Session
import r10.one.auth.SessionRequest
import r10.one.auth.idtoken.IDToken
import r10.one.auth.telemetry.TelemetryTracer

/** Exchange tokens and cookies are read from the artifacts a session fetches for them. */
class ExchangeTokenFetcherTest {

    /** A session whose token authority answers with [response]; it keeps what was asked. */
    private class AnsweringSession(private val response: String) : Session {
        var asked: JsonObject? = null
        override val request = SessionRequest.DEFAULT
        override val idToken: IDToken get() = throw UnsupportedOperationException()
        override val telemetryTracer = TelemetryTracer.none()
        override val valid = true
        override val revoked = false
        override suspend fun artifacts(request: ArtifactRequest): ArtifactResponse {
            asked = request.artifacts
            return ArtifactResponse(Json.parseToJsonElement(response).jsonObject)
        }
        override fun getCurrentEphemeralKey(): r10.one.auth.Ed25519Signer? = null
        override fun hasSecondsLeft(seconds: Long) = true
        override fun hasTtlPercentageLeft(percentage: Double) = true
        override suspend fun invalidate() {}
        override suspend fun logout() {}
        override suspend fun refresh() {}
        override fun refreshInBackground() {}
    }

    @Test
    fun theTokenForTheAudienceIsTakenFromTheSessionArtifacts() = runBlocking {
        val session = AnsweringSession(
            """{"tokens::exchange":[{"aud":"other","token":"x","expire_at":1},
               {"aud":"api","token":"t-api","expire_at":2000000000}]}"""
        )
        val token = ExchangeTokenFetcher("api", setOf("read")).fetch(session)
        assertEquals("t-api", token.value)
        assertEquals(2_000_000_000_000L, token.expiresAt)
        assertEquals("""{"tokens::exchange":[{"audience":"api","scope":["read"]}]}""", session.asked.toString())
    }

    @Test
    fun missingArtifactsAreServerResponseErrors() = runBlocking {
        val session = AnsweringSession("""{"tokens::exchange":[{"aud":"other","token":"x","expire_at":1}]}""")
        try {
            ExchangeTokenFetcher("api").fetch(session)
            fail()
        } catch (e: InvalidServerResponseError) {
            assertEquals(ErrorCode.IDSR0013, e.code)
        }
        try {
            RzCookieFetcher.fetch(session)
            fail()
        } catch (e: InvalidServerResponseError) {
            assertEquals(ErrorCode.IDSR0012, e.code)
        }
        // A returned cookie lives for the fetcher's fixed TTL of one hour.
        val cookie = RzCookieFetcher.fetch(AnsweringSession("""{"cookies::rz":[{"name":"Rz","value":"v"}]}"""))
        assertEquals("v", cookie.value)
        assertTrue(cookie.expiresAt - cookie.issuedAt == 3_600_000L)
    }
}
