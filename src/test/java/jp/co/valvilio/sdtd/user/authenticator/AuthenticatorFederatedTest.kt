package jp.co.valvilio.sdtd.user.authenticator

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The federated account authenticator the SDK's AuthenticatorFederatedService hands to the account manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthenticatorFederatedTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val type = "jp.co.valvilio.sdtd.federated"

    private fun errorCodeOf(result: Bundle) = AuthenticatorError.fromJson(result.getString("errorMessage")).errorCode

    @Test
    fun addingAnAccountWithoutANameOpensTheLoginOnlyFromTheSystemSettings() {
        val authenticator = AuthenticatorFederated(context)

        val fromSettings = authenticator.addAccount(null, type, null, null,
            Bundle().apply { putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, "com.android.settings") })
        val intent = fromSettings.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals(AuthenticatorFederatedActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getStringExtra("ACCOUNT_TYPE"))
        assertEquals(context.packageName, fromSettings.getString("authenticatorUid"))

        val fromAnApp = authenticator.addAccount(null, type, null, null,
            Bundle().apply { putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, "some.app") })
        assertNull(fromAnApp.getParcelable(AccountManager.KEY_INTENT))
        assertEquals(AccountManager.ERROR_CODE_CANCELED, fromAnApp.getInt(AccountManager.KEY_ERROR_CODE))

        // Another account type is refused.
        assertEquals(1304, errorCodeOf(authenticator.addAccount(null, "other.type", null, null, null)))
    }

    @Test
    fun onlyThePasswordOfAnInstalledAccountCanBeAskedFor() {
        val authenticator = AuthenticatorFederated(context)
        // An account a login stored.
        AccountManager.get(context).addAccountExplicitly(Account("taro", type), "pw", null)

        assertEquals(1304, errorCodeOf(authenticator.getAuthToken(null, Account("hanako", type), AccountManager.KEY_PASSWORD, null)))
        assertEquals(1302, errorCodeOf(authenticator.getAuthToken(null, Account("taro", type), "oauth", null)))
        assertEquals(AccountManager.ERROR_CODE_REMOTE_EXCEPTION,
            authenticator.getAuthToken(null, Account("taro", type), "oauth", null).getInt("errorCode"))
    }
}
