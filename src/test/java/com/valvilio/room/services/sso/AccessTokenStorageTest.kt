package com.valvilio.room.services.sso

import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.volley.Network
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.valvilio.baas.sdk.rae.AccessToken
import jp.co.valvilio.sdtd.user.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The legacy sign-in token: an app token survives in preferences, a user token needs the user's
 * name for its account, and the session is restored only while the login SDK is signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccessTokenStorageTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val unconfigured = LoginManager.instance

    @After
    fun reset() {
        LoginManager.instance = unconfigured
    }

    private fun token(grant: String, vararg params: Pair<String, String>) = AccessToken().apply {
        tokenType = grant
        additionalParameters.putAll(params)
    }

    @Test
    fun storesTokensByGrantAndRestoresSessionOnlyWhenSignedIn() {
        val storage = AccessTokenStorage(context)
        assertTrue(storage.saveToken(token("client_credentials", "room_accessToken" to "t1")))

        // A fresh storage reads the app token back from preferences
        var restored: AccessToken? = null
        AccessTokenStorage(context).requestAccessToken { restored = it }
        assertEquals("t1", SessionBuilder.create().apply { accessToken = restored }.build().token)

        // A user token without the user's name has no account to live in
        assertFalse(storage.saveToken(token("password")))
        assertTrue(storage.saveToken(token("password", "room_userName" to "mika")))
        assertEquals("mika", AccountManager.get(context).getAccountsByType("com.valvilio.room.account").single().name)

        // The app's session is signed out, so the stored token gives no session
        val loginManager = LoginManager.configure(context).apply {
            requestQueue = RequestQueue(NoCache(), Network { throw NoConnectionError() })
        }.build()
        val sessions = unnamed.SessionManager2()
        val sessionService = SessionService(storage, SSOManager(context, loginManager, sessions), sessions)
        assertSame(Session.EMPTY, sessionService.session)
        assertSame(AppUser.EMPTY, sessionService.appUser)
    }
}
