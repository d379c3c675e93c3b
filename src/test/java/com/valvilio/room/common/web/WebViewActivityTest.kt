package com.valvilio.room.common.web

import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WebViewActivityTest {

    private fun start(url: String): WebViewActivity {
        val intent = WebViewLauncher(ApplicationProvider.getApplicationContext(), url, "Campaign").intent
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun loadedUrl(activity: WebViewActivity): String? {
        val webView = activity.findViewById<WebView>(R.id.wv_content)
        // The token lookup and the session refresh answer on other threads.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(webView).lastLoadedUrl?.let { return it }
            Thread.sleep(50)
        }
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun loadsTheUrlItIsGiven() {
        val activity = start("https://campaign.shop.example/sale")

        val loaded = loadedUrl(activity)
        assertNotNull(loaded)
        assertTrue(loaded!!, loaded.startsWith("https://campaign.shop.example/sale"))
    }

    @Test
    fun anAppLinkOpensTheAppScreenInsteadOfThePage() {
        val activity = start("https://social.shop.example/discover")

        assertNotNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
    }
}
