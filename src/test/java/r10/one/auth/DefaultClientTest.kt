package r10.one.auth

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import java.security.Key
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.openid.authorization.SystemClock
import r10.one.auth.telemetry.TelemetryTracer

/**
 * A client obtains the session a finished sign-in stored, and asks for mediation when there is
 * none or it can no longer be refreshed. Sessions live in memory (persistence disabled for
 * testing); the platform keystore is replaced by keys held in the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultClientTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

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

    private val keyStore = MemoryKeyStore()
    private val configuration = ServiceConfigurationDocumentModel(
        issuer = "https://login.account.example",
        authorizationEndpoint = "https://login.account.example/authorize",
        tokenEndpoint = "https://login.account.example/token",
        revocationEndpoint = "https://login.account.example/revoke",
        tokenAuthority = "https://token.id.example",
    )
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
        httpClient = DefaultClientBuilder.defaultHttpClient,
        telemetryTracer = TelemetryTracer.none(),
        keyStore = keyStore,
    )
    private val storage = InMemorySession()

    private fun idToken(subject: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("""{"alg":"EdDSA"}""") + "." +
            part("""{"iss":"https://login.account.example","sub":"$subject","aud":"client-1"}""") + ".sig"
    }

    /** What a finished sign-in hands over, with a refresh token valid for [validForMs]. */
    private fun pending(subject: String, validForMs: Long, issuedAgoMs: Long = 0): PendingSession {
        val now = System.currentTimeMillis()
        return PendingSession(
            SessionRequest(scope = setOf("openid", "profile")),
            Token("refresh-$subject", expiresAt = now + validForMs, issuedAt = now - issuedAgoMs),
            idToken(subject),
            keyStore.createEd25519KeyPair(context).kid,
        )
    }

    /** Stores a finished sign-in in [storage]. */
    private fun signIn(subject: String, validForMs: Long) {
        client.findSession(pending(subject, validForMs), storage, SystemClock.INSTANCE, keyStore)
    }

    private fun find(request: SessionRequest) = client.findSession(request, configuration, storage, keyStore)

    @Test
    fun aStoredValidSessionIsFoundForAMatchingRequestOnly() {
        signIn("user-a", validForMs = 3_600_000)

        val session = find(SessionRequest(scope = setOf("profile")))
        assertTrue(session.valid)
        assertEquals("user-a", session.idToken.subject)
        assertTrue(session.hasTtlPercentageLeft(80.0))
        // The session is bound to its ephemeral key, so it can sign requests.
        assertEquals(32, session.getCurrentEphemeralKey()!!.publicKey.size)

        // A wider scope than the stored session's needs a new sign-in.
        assertMediationRequired(ErrorCode.IDMR0002) { find(SessionRequest(scope = setOf("email"))) }
    }

    @Test
    fun aNewSignInReplacesTheClientsEarlierSession() {
        signIn("user-a", validForMs = 3_600_000)
        signIn("user-b", validForMs = 3_600_000)

        assertEquals("user-b", find(SessionRequest()).idToken.subject)
        assertEquals(4, storage.keys().size)
    }

    @Test
    fun anExpiredStoredSessionAsksForMediation() = runBlocking {
        // The client turns the sign-in into its stored session; past its lifetime the refresh
        // token cannot renew it, so the client asks for a sign-in instead of calling the server.
        val session = client.session(pending("user-a", validForMs = -1_000, issuedAgoMs = 3_600_000))
        assertEquals("user-a", session.idToken.subject)
        assertMediationRequired(ErrorCode.IDMR0005) { runBlocking { client.session(SessionRequest()) } }
    }

    private fun assertMediationRequired(code: ErrorCode, block: () -> Unit) {
        try {
            block()
            fail("MediationRequiredError expected")
        } catch (e: MediationRequiredError) {
            assertEquals(code, e.code)
        }
    }
}
