package com.valvilio.room.services.sso

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountServiceTest {

    @Test
    fun theAccountServiceBindsAnAuthenticatorThatOnlyTheAppsSignInFeeds() {
        val service = Robolectric.buildService(AccountService::class.java).create().get()
        assertNotNull(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))

        val authenticator = Authenticator(ApplicationProvider.getApplicationContext())
        val account = Account("user", "com.valvilio.room.account")
        // No stored token: the caller is told to sign in again rather than handed a token.
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
            authenticator.getAuthToken(null, account, "rakuten_accessToken", null).getInt(AccountManager.KEY_ERROR_CODE))
        // Accounts come from the app's own sign-in, not from the system settings.
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
            authenticator.addAccount(null, "com.valvilio.room.account", null, null, null).getInt(AccountManager.KEY_ERROR_CODE))
    }
}
