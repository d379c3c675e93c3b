package com.valvilio.room

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import standins.Member
import standins.memberNamed

/**
 * Starts the app and signs the member [name] in through its login screen, in a test run with [StandInTestRunner]:
 * [startApp], then the plus tab, which opens the login for a signed-out user; the [Browser] fills the sign-in
 * page with [name] and [password], and the app takes the redirect, its tokens and its own session as on a device
 * ([Device]). Returns the main navigation once the login has closed with the app's session the member's (it shows
 * the member's room). The member is [registered] in the app API first, so the login lands without sign-up. Then
 * go on from the main navigation, or open the screen under test with `Device.start(intent)` and
 * `Device.runUntil { ... }`.
 */
fun signIn(name: String, password: String = "password-of-$name"): MainNaviActivity {
    val member = registered(name)
    Browser.name = name
    Browser.password = password
    val main = startApp()
    val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
    // Plus opens the login alone; a signed-out my room tab may open it twice (its menu item and the room's own).
    tabs.selectedItemId = R.id.fragment_plus
    Device.runUntil { Device.top === main && main.authManager.getSession()?.userId == member.id }
    tabs.selectedItemId = R.id.fragment_myroom
    Device.settle()
    return main
}

/** The member [name] as the app API knows them after sign-up (made if new), in the running stand-ins' store. */
fun registered(name: String): Member = standIns.store.memberNamed(name).apply { registered = true }

/**
 * Starts the app from its launcher icon as on any start after the first (the guidance was seen then), on the
 * [Device]: the launcher checks the session (a member signed in before is signed in again) and opens the main
 * navigation, which this returns once it shows.
 */
fun startApp(): MainNaviActivity {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("launched", true).apply()
    Device.start(Intent(app, LaunchActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
    Device.runUntil { Device.top is MainNaviActivity }
    return Device.top as MainNaviActivity
}
