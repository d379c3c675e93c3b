package com.valvilio.room.services.analytics

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app's page views and taps reach the analytics collector in batches: signed out they say so, and after the
 * member signs in they carry the member's user id and login state.
 */
@RunWith(StandInTestRunner::class)
class AnalyticsStandInTest {
    private val events get() = standIns.store.sdk.events

    private fun JsonObject.type() = this["etype"]?.asString
    private fun JsonObject.loginStatus() = this["cp"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("login_status")?.asString

    @Test
    fun pageViewsAndTapsReachTheCollectorWithTheMembersLoginState() {
        // A tap: the home's photo search button.
        startApp().findViewById<View>(R.id.camera_button).performClick()
        Device.runUntil { events.any { it.type() == "pv" } && events.any { it.type() == "click" && it.loginStatus() == "off" } }

        val main = signIn("ann")
        val userId = main.authManager.getCurrentUserId()!!
        // signIn leaves the member in their room; the button is the home tab's.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { main.findViewById<View>(R.id.camera_button) != null }
        main.findViewById<View>(R.id.camera_button).performClick()
        Device.runUntil {
            events.any { it.type() == "click" && it.loginStatus() == "on" && it["userid"]?.asString == userId }
        }
    }
}
