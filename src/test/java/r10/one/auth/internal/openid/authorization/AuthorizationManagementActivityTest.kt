package r10.one.auth.internal.openid.authorization

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import r10.one.auth.telemetry.TelemetryTracer

/** Browser mediation: the screen opens the sign-in page and hands the redirect (or the user's return) to the waiting client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationManagementActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val request = AuthorizationRequest(
        authorizationEndpoint = "https://login.account.example/authorize",
        tokenEndpoint = "https://login.account.example/token",
        clientId = "client-1",
        redirectUri = "com.valvilio.room:/callback",
        scope = "openid",
        state = "state-1",
        nonce = "nonce-1",
        codeVerifier = "verifier-0123456789",
    )

    private fun pending(action: String) =
        PendingIntent.getBroadcast(context, 0, Intent(action), PendingIntent.FLAG_MUTABLE)

    private fun start() = Robolectric.buildActivity(AuthorizationManagementActivity::class.java,
        AuthorizationManagementActivity.createIntent(context, request, Intent(Intent.ACTION_VIEW, request.toUri()),
            pending("complete"), pending("cancel"), TelemetryTracer.none())).setup()

    private fun sent(action: String) = shadowOf(context).broadcastIntents.lastOrNull { it.action == action }

    @Test
    fun theSignInPageOpensAndItsRedirectCompletesWithTheCode() {
        val controller = start()
        val browser = shadowOf(controller.get()).nextStartedActivity
        assertEquals("https://login.account.example/authorize", browser.data.toString().substringBefore('?'))
        assertEquals("state-1", browser.data!!.getQueryParameter("state"))
        assertEquals("S256", browser.data!!.getQueryParameter("code_challenge_method"))

        // The browser in front; then it sends the user back to the app with the code.
        controller.pause().stop()
        controller.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context,
            Uri.parse("com.valvilio.room:/callback?code=code-1&state=state-1")))
        controller.restart().resume()
        ShadowLooper.idleMainLooper()
        assertEquals("code-1", AuthorizationResponse.fromIntent(sent("complete")!!)!!.authorizationCode)
        assertNull(sent("cancel"))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun comingBackWithoutARedirectCancels() {
        val controller = start()
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertNotNull(sent("cancel"))
        assertNull(sent("complete"))
        assertTrue(controller.get().isFinishing)
    }
}
