package jp.co.valvilio.sdtd.user

import androidx.test.core.app.ApplicationProvider
import com.android.volley.Network
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import jp.co.valvilio.sdtd.user.ui.LogoutActivity
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** LoginManager as the app's login module sets it up: configure, build, then the shared instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginManagerTest {

    /** Tests run under the app's runner configure the shared manager in the same sandbox. */
    @Before
    @After
    fun reset() {
        LoginManager.instance = LoginManagerNotInitalized()
    }

    @Test
    fun builtManagerIsSharedAndStartsLoggedOut() {
        try {
            LoginManager.getInstance().loginService
            fail("usable before configure")
        } catch (e: IllegalStateException) {
        }

        // The app's login module hands in its own Volley queue; no request is sent here.
        val manager = LoginManager.configure(ApplicationProvider.getApplicationContext()).apply {
            requestQueue = RequestQueue(NoCache(), Network { throw NoConnectionError() })
        }.build()
        assertSame(manager, LoginManager.getInstance())
        assertFalse(manager.isLoggedIn)
        assertNull(manager.loginService.userId)
        assertEquals(SsoLoginActivity::class.java.name, manager.ssoLoginIntent.component!!.className)
        assertEquals(LogoutActivity::class.java.name, manager.logoutIntent.component!!.className)

        try {
            LoginManager.configure(ApplicationProvider.getApplicationContext()).build()
            fail("built twice")
        } catch (e: IllegalStateException) {
        }
    }
}
