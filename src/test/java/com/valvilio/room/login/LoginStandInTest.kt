package com.valvilio.room.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Browser
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logging in through the login screen against the sign-in stand-in, and landing back where the member was; the start's update prompt. */
@RunWith(StandInTestRunner::class)
class LoginStandInTest {

    @After
    fun noSignInCallWentUnanswered() {
        assertEquals(emptyList<String>(), standIns.log.filter { line -> "no route" in line && SIGN_IN.any { it in line } })
    }

    @Test
    fun fromMyRoomTheMemberLandsInTheirRoom() {
        val alice = registered("alice").apply { nickname = "Alice's closet" }
        typeIntoSignIn("alice", "alice's secret")
        val main = startApp()
        main.tabs.selectedItemId = R.id.fragment_myroom
        Device.runUntil { Device.top === main && main.authManager.getSession()?.userId == alice.id }
        Device.runUntil { main.text(R.id.user_name) == "Alice's closet" }
        assertEquals(R.id.fragment_myroom, main.tabs.selectedItemId)
    }

    @Test
    fun fromPlusTheMemberLandsBackOnTheTabTheyWereOn() {
        val bob = registered("bob")
        typeIntoSignIn("bob", "bob's secret")
        val main = startApp()
        main.tabs.selectedItemId = R.id.fragment_discover
        main.tabs.selectedItemId = R.id.fragment_plus
        Device.runUntil { Device.top === main && main.authManager.getSession()?.userId == bob.id }
        assertEquals(R.id.fragment_discover, main.tabs.selectedItemId)
    }

    @Test
    fun followingAMemberSignedOutLogsInFirstAndThenFollows() {
        registered("mika").nickname = "Mika"
        registered("ren")
        typeIntoSignIn("ren", "ren's secret")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://social.shop.example/mika"))
        Device.start(link.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ExternalLinkForwardingActivity::class.java))
        Device.runUntil { Device.top is MyRoomActivity && Device.top!!.text(R.id.user_name) == "Mika" }
        val room = Device.top!!
        room.header().binding.genCoordinateButton.performClick()
        Device.runUntil { "mika" in standIns.store.members.getValue("ren").following }
        assertTrue(Device.top === room)
    }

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
    }

    @Test
    fun anUpdateOfStatus409AsksAtTheStartUntilTheMemberUpdatesFromThePlayStore() {
        standIns.store.sdk.remoteConfig["launch_message"] = """{"status":409,"message":"Please update to version 7"}"""
        val main = startApp()
        val prompt = updatePrompt("Please update to version 7")
        assertFalse(shadowOf(prompt).isCancelable)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Uri.parse("market://details?id=${main.packageName}"), shadowOf(main).nextStartedActivity.data)
        assertTrue(prompt.isShowing)
    }

    @Test
    fun anUpdateOfStatus303AsksOnTheFirstStartOnly() {
        standIns.store.sdk.remoteConfig["launch_message"] = """{"status":303,"message":"Version 7 is out"}"""
        startApp()
        val prompt = updatePrompt("Version 7 is out")
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Device.leaveAndReturn()
        // Back in the app it fetches again; its answer comes to the main thread a moment after the stand-in's.
        Device.runUntil { standIns.log.count { REMOTE_CONFIG in it && " 200" in it } == 2 }
        Thread.sleep(500)
        Device.settle()
        assertSame(prompt, ShadowDialog.getLatestDialog())
        assertFalse(prompt.isShowing)
    }

    /** The update prompt the start shows, with the [message] of the launch message. */
    private fun updatePrompt(message: String): AlertDialog {
        Device.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, prompt.findViewById<TextView>(android.R.id.message)?.text.toString())
        return prompt
    }

    private fun typeIntoSignIn(name: String, password: String) {
        Browser.name = name
        Browser.password = password
    }

    private val MainNaviActivity.tabs get() = findViewById<BottomNavigationView>(R.id.bottom_navigation)

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun Activity.header(): MyRoomHeaderView = window.decorView.find(MyRoomHeaderView::class.java)!!

    private fun <T> android.view.View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    private companion object {
        const val REMOTE_CONFIG = "firebaseremoteconfig.googleapis.com"

        /** The sign-in's hosts and paths. */
        val SIGN_IN = listOf("login.account.example", "token.id.example", "api-catalogue", "auth.example", "app.example",
            "service.example", "sso.example", "login.example", "room/app/v1/auth/", "api/user ", "api/validation", "api/interest")
    }
}
