package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.model.UserModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session manager as ServiceModule wires it, over the stored user and a logged-out id sdk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val values = HashMap<String, String>()
    private val storage = SecureStorage(object : KeyValueStore2 {
        override fun fetch(key: String): String? = values[key]
        override fun save(key: String, value: String) { values[key] = value }
        override fun remove(key: String) { values.remove(key) }
    })
    private var apiCalls = 0
    // Servers are not reachable: any request the manager makes is counted and fails.
    private val api = Proxy.newProxyInstance(RoomAuthApi::class.java.classLoader, arrayOf(RoomAuthApi::class.java)) { _, _, _ ->
        apiCalls++
        throw IllegalStateException("offline")
    } as RoomAuthApi

    private fun manager(): AuthManager {
        val module = AppModule()
        val environment = module.createEnvironmentUtils()
        val preferences = app.getSharedPreferences("gateway", 0)
        val gateway = module.createNetworkManager(environment, module.createProxyManager(preferences, environment))
        return AuthManager(app, AuthClientHolder(app, gateway), storage, SessionManager2(), api, Dispatchers.Unconfined)
    }

    @Test
    fun theStoredUserIsTheSessionUntilItIsCleared() {
        storage.saveUser(UserModel().apply { id = 42L; username = "sam" })
        val manager = manager()
        val session = manager.getSession()!!
        assertEquals(42L, session.userId)
        assertEquals("sam", session.userName)
        assertTrue(session.isLoggedIn)
        assertTrue(manager.hasSession())
        // The id sdk is logged out, so the local user alone does not authenticate.
        assertFalse(manager.isAuthenticated())

        manager.clearSession()
        assertNull(manager.getSession())
        assertFalse(manager.hasSession())
    }

    @Test
    fun logoutClearsTheSessionEvenWhenAPreLogoutTaskFails() = runBlocking {
        storage.saveUser(UserModel().apply { id = 42L; username = "sam" })
        val manager = manager()

        // As when the push device cannot be unregistered while offline.
        manager.logout { throw IllegalStateException("offline") }

        assertNull(manager.getSession())
        assertFalse(manager.hasSession())
    }

    @Test
    fun anExpiredSessionWithTheIdSdkLoggedOutCompletesWithNullWithoutAnyRequest() = runBlocking {
        val manager = manager()
        manager.updateSession(AuthResult(userId = 7L, isLoggedIn = true, expiresIn = 0L))
        var result: AuthResult? = AuthResult()
        var error: Exception? = null
        manager.refreshRoomSessionIfExpired({ result = it }, { error = it })
        assertNull(result)
        assertNull(error)
        assertEquals(0, apiCalls)
    }
}
