package com.valvilio.room.common.web

import android.webkit.CookieManager
import android.webkit.WebView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.settings.app_setting.SettingsActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.SettingId
import unnamed.SettingsListAdapter

/** An in-app web page against the stand-ins: it opens in the web view with the member's session cookie. */
@RunWith(StandInTestRunner::class)
class WebPageStandInTest {

    @Test
    fun theSettingsGuideOpensInTheWebViewWithTheMembersSessionCookie() {
        val main = signIn("aki")
        shadowOf(main).clickMenuItem(R.id.abtn_settings)
        Device.runUntil { Device.top is SettingsActivity }
        val rows = (Device.top as SettingsActivity).binding.recyclerView.adapter as SettingsListAdapter
        Device.runUntil { rows.items.any { it.id == SettingId.GUIDE } }
        val guide = rows.items.indexOfFirst { it.id == SettingId.GUIDE }
        rows.itemClickListener!!.onItemClick(guide, rows.getItem(guide))

        // The page loads once the session's Rz cookie is set for the shop's pages.
        Device.runUntil { (Device.top as? WebViewActivity)?.findViewById<WebView>(R.id.wv_content)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(Device.top!!.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl
        // The app adds its own parameters to the page it opens.
        assertEquals("guide?app=true&os_type=android", page.substringAfterLast('/'))
        val rz = CookieManager.getInstance().getCookie(".market.example").split(';').map { it.trim() }.first { it.startsWith("Rz=") }
        assertEquals("aki", standIns.store.tokens[rz.removePrefix("Rz=")])
    }
}
