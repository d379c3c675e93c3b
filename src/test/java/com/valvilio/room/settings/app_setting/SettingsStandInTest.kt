package com.valvilio.room.settings.app_setting

import androidx.appcompat.app.AlertDialog
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SettingId
import unnamed.SettingsListAdapter

/** Logging out from the settings of the member's room. */
@RunWith(StandInTestRunner::class)
class SettingsStandInTest {

    @Test
    fun loggingOutSignsTheMemberOutOfTheAppAndTheSignIn() {
        val main = signIn("alice")
        shadowOf(main).clickMenuItem(R.id.abtn_settings)
        Device.runUntil { Device.top is SettingsActivity }
        val menu = (Device.top as SettingsActivity).binding.recyclerView
        Device.runUntil { (menu.adapter?.itemCount ?: 0) > 0 }
        // The logout is the menu's last row; its cell has no views here to tap, so the tap goes to the row's listener.
        val rows = menu.adapter as SettingsListAdapter
        val logout = rows.items.indexOfFirst { it.id == SettingId.LOGOUT }
        rows.itemClickListener!!.onItemClick(logout, rows.getItem(logout))
        Device.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { Device.top is MainNaviActivity && Device.top !== main }

        assertFalse((Device.top as MainNaviActivity).authManager.isAuthenticated())
        // The sign-in's session is revoked, and the app's room session handed back.
        assertEquals(1, standIns.log.count { "POST login.account.example revoke 200" in it })
        assertEquals(1, standIns.log.count { "auth/logoutWithRToken 200" in it })
    }
}
