package com.valvilio.room.login.signup

import android.widget.EditText
import android.widget.GridView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Browser
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.myRoom
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import com.valvilio.room.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A name the app API doesn't know yet signs in, and sign-up makes the member: the profile, then interests; the room shows the profile. */
@RunWith(StandInTestRunner::class)
class AccountCreateStandInTest {

    @Test
    fun aNewNameSignsUpWithProfileAndInterestsToTheHomeTab() {
        Browser.name = "nana"
        Browser.password = "nana's secret"
        val main = startApp()
        // On the home tab, the plus opens the login for a signed-out user.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.runUntil { Device.top is AccountCreateActivity && Device.top!!.findViewById<EditText>(R.id.et_account_edit_url)?.isShown == true }
        val signUp = Device.top!!
        signUp.findViewById<EditText>(R.id.et_account_edit_url).setText("nanaroom")
        signUp.findViewById<EditText>(R.id.et_user_name).setText("Nana")
        signUp.findViewById<android.view.View>(R.id.btn_edit_profile_next).performClick()
        Device.runUntil { (signUp.findViewById<GridView>(R.id.gv_interests)?.childCount ?: 0) > 3 }
        // The first three interests come chosen; the member adds the fourth.
        signUp.findViewById<GridView>(R.id.gv_interests).getChildAt(3).performClick()
        signUp.findViewById<android.view.View>(R.id.btn_complete).performClick()
        Device.runUntil { Device.top === main && signUp.isDestroyed }

        val nana = standIns.store.members.getValue("nana")
        assertTrue(nana.registered)
        assertEquals("Nana", nana.nickname)
        assertEquals("nanaroom", nana.extra["username"])
        assertEquals(listOf(1L, 2L, 3L, 4L), nana.interests)
        assertEquals(R.id.fragment_home, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertEquals(nana.id, main.authManager.getSession()?.userId)
        // The member's room shows the name given at sign-up.
        main.myRoom()
        Device.runUntil { main.text(R.id.user_name) == "Nana" }
    }
}
