package com.valvilio.room

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.login.LoginActivity
import standins.Member
import standins.memberNamed

/**
 * Signs the member [name] in through the app's login screen, in a test run with [StandInTestRunner]: opens the
 * login as the app does (`LoginActivity.createIntent(context, true)`), the [Browser] fills the sign-in page with
 * [name] and [password], and the app takes the redirect, its tokens and its own session as on a device ([Device]).
 * Returns when the login screen has closed and the app's session is the member's. The member is [registered] in
 * the app API first, so the login lands without sign-up.
 *
 * Then open the screen under test: `Device.start(Intent(context, LaunchActivity::class.java))` and
 * `Device.runUntil { ... }` (the launcher finds the session), or the screen's own intent.
 */
fun signIn(name: String, password: String = "password-of-$name"): Member {
    val member = registered(name)
    Browser.name = name
    Browser.password = password
    val login = Device.start(LoginActivity.createIntent(ApplicationProvider.getApplicationContext(), true)) as LoginActivity
    Device.runUntil { login.isDestroyed }
    val session = login.authManager.getSession()
    check(session?.userId == member.id) { "$name is not signed in (session: $session); log: ${standIns.log.takeLast(20)}" }
    return member
}

/** The member [name] as the app API knows them after sign-up (made if new), in the running stand-ins' store. */
fun registered(name: String): Member = standIns.store.memberNamed(name).apply { registered = true }
