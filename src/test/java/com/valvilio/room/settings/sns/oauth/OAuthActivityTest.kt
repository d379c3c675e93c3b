package com.valvilio.room.settings.sns.oauth

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The OAuth page: the screen closes with success once the page leads to the callback path. */
@RunWith(AppTestRunner::class)
class OAuthActivityTest {

    /** Opens the room's sign-in page, which ends at the callback path. */
    private fun signInIntent() = Intent(ApplicationProvider.getApplicationContext(), OAuthActivity::class.java)
        .putExtra(OAuthActivity.EXTRA_OAUTH_URL, "https://sns.example/oauth/authorize?client=room")
        .putExtra(OAuthActivity.EXTRA_OAUTH_URL_PATTERN, "/oauth/callback")

    @Test
    fun reachingTheCallbackPathEndsTheSignInWithSuccess() {
        val activity = Robolectric.buildActivity(OAuthActivity::class.java, signInIntent()).setup().get()
        val web = shadowOf(activity.webView)
        assertEquals("https://sns.example/oauth/authorize?client=room", web.lastLoadedUrl)

        // Pages on the way load in the web view.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(activity.webView, "https://sns.example/oauth/login"))
        assertFalse(activity.isFinishing)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.webView, "https://room.example/oauth/callback?code=1"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aRecreatedScreenLoadsThePageAgain() {
        val activity = Robolectric.buildActivity(OAuthActivity::class.java, signInIntent()).setup().recreate().get()
        assertEquals("https://sns.example/oauth/authorize?client=room", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun withoutThePageToOpenTheScreenCloses() {
        val activity = Robolectric.buildActivity(OAuthActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
