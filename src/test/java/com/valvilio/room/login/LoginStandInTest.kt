package com.valvilio.room.login

import com.valvilio.room.StandInTestRunner
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Logging in through the login screen against the sign-in stand-in, and the session the app keeps. */
@RunWith(StandInTestRunner::class)
class LoginStandInTest {

    @Test
    fun theLauncherRestoresTheSessionOnTheNextStart() {
        val alice = registered("alice")
        // Signed in, the member leaves the app and starts it again.
        signIn("alice").finish()
        val main = startApp()
        val session = main.authManager.getSession()!!
        assertEquals(alice.id, session.userId)
        // The room session is made anew from the sign-in the app stored, not the one of the login.
        assertEquals("alice", standIns.store.tokens[session.accessToken])
        assertEquals(2, standIns.log.count { "auth/loginWithRToken 200" in it })
        assertEquals(emptyList<String>(), signInRoutesMissing())
    }

    /** The stand-in's `no route` lines for the sign-in's hosts and paths. */
    private fun signInRoutesMissing() = standIns.log.filter { line ->
        "no route" in line && SIGN_IN.any { it in line }
    }

    private companion object {
        val SIGN_IN = listOf("login.account.example", "token.id.example", "api-catalogue", "auth.example", "app.example",
            "service.example", "sso.example", "login.example", "room/app/v1/auth/", "api/user ", "api/validation", "api/interest")
    }
}
