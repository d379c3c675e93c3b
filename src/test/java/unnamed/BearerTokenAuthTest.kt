package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.perf.FirebasePerformance
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.model.UserModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The API client's auth interceptor over the session manager as ServiceModule wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BearerTokenAuthTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val values = HashMap<String, String>()
    private val storage = SecureStorage(object : KeyValueStore2 {
        override fun fetch(key: String): String? = values[key]
        override fun save(key: String, value: String) { values[key] = value }
        override fun remove(key: String) { values.remove(key) }
    })
    // Servers are not reachable; a valid session needs no request.
    private val api = Proxy.newProxyInstance(RoomAuthApi::class.java.classLoader, arrayOf(RoomAuthApi::class.java)) { _, _, _ ->
        throw IllegalStateException("offline")
    } as RoomAuthApi

    private fun manager(): AuthManager {
        val module = AppModule()
        val environment = module.createEnvironmentUtils()
        val gateway = module.createNetworkManager(environment, module.createProxyManager(app.getSharedPreferences("gateway", 0), environment))
        return AuthManager(app, AuthClientHolder(app, gateway), storage, SessionManager2(), api, Dispatchers.Unconfined)
    }

    /** Runs one request through the interceptor and returns what went on down the chain. */
    private fun send(auth: BearerTokenAuth): Request {
        val original = Request.Builder().url("https://api-host.example/api/items").build()
        var sent: Request? = null
        val chain = Proxy.newProxyInstance(Interceptor.Chain::class.java.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, method, args ->
            when (method.name) {
                "request" -> original
                "proceed" -> {
                    sent = args[0] as Request
                    Response.Builder().request(sent!!).protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
                }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as Interceptor.Chain
        auth.intercept(chain)
        return sent!!
    }

    @Test
    fun aSignedInUsersTokenGoesOutAsBearerWhileWithoutSessionTheRequestIsUnchanged() {
        val manager = manager()
        val auth = BearerTokenAuth(manager, Dispatchers.Unconfined, FirebasePerformanceWrapper(FirebasePerformance.getInstance(), HashMap()))

        assertNull(send(auth).header("Authorization"))

        storage.saveUser(UserModel().apply { id = 42L })
        manager.updateSession(AuthResult(userId = 42L, isLoggedIn = true, accessToken = "tok", expiresIn = System.currentTimeMillis() / 1000 + 3600))
        assertEquals("Bearer tok", send(auth).header("Authorization"))
    }
}
