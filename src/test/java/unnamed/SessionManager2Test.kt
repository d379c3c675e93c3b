package unnamed

import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app-wide session state that ApplicationModule gives every reader: sign-in and sign-out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionManager2Test {
    private val sessionService = ApplicationModule().provideSessionManager2()

    @Test
    fun signingInPublishesTheSessionUserAndSigningOutClearsIt() {
        val appUsers = ApplicationModule().provideAppUserObservable(sessionService).test()
        val user = UserModel().apply { setId(42L) }

        sessionService.setSession(AuthResult(userId = 42L, isLoggedIn = true, user = user))
        assertEquals(AppUser(id = 42L, loggedIn = true), sessionService.appUser)

        sessionService.setSession(null)
        // The state flow keeps null; observers get the signed-out user.
        assertNull(sessionService.sessionState.value)
        assertEquals(AppUser.DEFAULT, sessionService.appUser)
        appUsers.assertValues(AppUser(id = 42L, loggedIn = true), AppUser.DEFAULT)
    }

    @Test
    fun aSessionWithoutAUserCountsAsSignedOut() {
        sessionService.setSession(AuthResult(userId = 42L, isLoggedIn = true, user = UserModel().apply { setId(42L) }))
        // The session's own userId is not enough: the app user comes from the session's user.
        sessionService.setSession(AuthResult(userId = 7L, isLoggedIn = true, user = null))
        assertEquals(AppUser.DEFAULT, sessionService.appUser)
    }
}
