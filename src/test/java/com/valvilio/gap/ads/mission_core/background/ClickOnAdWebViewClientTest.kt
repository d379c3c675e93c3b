package com.valvilio.gap.ads.mission_core.background

import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An ad click followed in the background: the app deeplink it leads to is handed over once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickOnAdWebViewClientTest {

    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun deliversTheAppDeeplinkOnceAndLetsOtherPagesLoad() {
        val delivered = mutableListOf<String>()
        val client = ClickOnAdWebViewClient { delivered += it }

        assertFalse(client.shouldOverrideUrlLoading(null, request("https://ad.example/redirect")))
        assertTrue(client.shouldOverrideUrlLoading(null, request("rakuten-ichiba-app://item/123")))
        client.onPageFinished(null, "https://ad.example/redirect")

        assertEquals(listOf("rakuten-ichiba-app://item/123"), delivered)
    }

    @Test
    fun aFailedImageOfThePageKeepsTheDeeplinkComing() {
        val delivered = mutableListOf<String>()
        val client = ClickOnAdWebViewClient { delivered += it }

        client.onReceivedError(null, request("https://ad.example/favicon.ico", mainFrame = false), null)
        assertTrue(client.shouldOverrideUrlLoading(null, request("rakuten-ichiba-app://item/123")))

        assertEquals(listOf("rakuten-ichiba-app://item/123"), delivered)
    }
}
