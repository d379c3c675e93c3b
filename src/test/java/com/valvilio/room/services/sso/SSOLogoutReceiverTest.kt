package com.valvilio.room.services.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** A logout that the login SDK announces signs the in-app web views out too. */
@RunWith(AppTestRunner::class)
class SSOLogoutReceiverTest {

    @Test
    fun theSdksLogoutBroadcastClearsTheWebCookies() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://www.market.example", "Rz=token-1")
        assertEquals("Rz=token-1", cookies.getCookie("https://www.market.example"))

        // As LoginServiceImpl sends it; the manifest hands it to this receiver.
        val logout = Intent("jp.co.valvilio.sdtd.user.APP_LOGOUT", Uri.parse("package://" + context.packageName))
            .setPackage(context.packageName).putExtra("userId", "user-1")
        val receiver = context.packageManager.queryBroadcastReceivers(logout, 0).single().activityInfo.name
        assertEquals(SSOLogoutReceiver::class.java.name, receiver)
        SSOLogoutReceiver().onReceive(context, logout)
        ShadowLooper.idleMainLooper()

        assertNull(cookies.getCookie("https://www.market.example"))
    }
}
