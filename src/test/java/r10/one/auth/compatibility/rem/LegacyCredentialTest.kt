package r10.one.auth.compatibility.rem

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import r10.one.auth.LegacyCredential

/** Migrating the previous login SDK's credential: only a recorded, readable login is taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegacyCredentialTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun loginState(loggedIn: Boolean, userId: String?) =
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
            .putBoolean(PROPERTY_LOGGED_IN, loggedIn).putString(PROPERTY_USERID, userId).commit()

    @Test
    fun nothingIsMigratedWithoutARecordedLogin() = runBlocking {
        assertNull(LegacyCredential.reap(context))
        loginState(loggedIn = false, userId = "user1")
        assertNull(LegacyCredential.reap(context))
        loginState(loggedIn = true, userId = "")
        assertNull(LegacyCredential.reap(context))
    }

    @Test
    fun aStoredCredentialThatCannotBeDecryptedIsDroppedWithoutError() = runBlocking {
        loginState(loggedIn = true, userId = "user1")
        // Nothing stored under the keys yet.
        assertNull(LegacyCredential.reap(context))
        // Values whose key is not in the device key store are not migrated and do not throw.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
            .putString(USER_ID, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
            .putString(PASSWORD, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").commit()
        assertNull(LegacyCredential.reap(context))
    }
}
