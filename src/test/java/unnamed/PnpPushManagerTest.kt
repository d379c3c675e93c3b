package unnamed

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.PushDeviceTarget
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

/** The device's PNP registration as PushRegistrar drives it: access token, register, unregister. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PnpPushManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val paths = Collections.synchronizedList(ArrayList<String>())
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request: Request = chain.request()
        paths.add(request.url().encodedPath())
        val answer = if (request.url().encodedPath().endsWith("access_token")) """{"access_token":"access-1"}""" else """{"statusCode":200}"""
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build()
    }.build()

    // Callbacks are posted to the main looper after the background task.
    private fun settle() = repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun registersAndUnregistersTheDevice() {
        // A test before this one in the same sandbox may have started the app, whose provider built the default app.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setProjectId("room-test").setApiKey("AIzaSy" + "x".repeat(33)).setGcmSenderId("1").build())
        val manager = PnpPushManager(app, "client-1", "secret-1", "https://pnp.test/", "https://gateway.test/",
            FirebaseMessaging.getInstance(), PushDeviceTarget(app), client)
        manager.saveFcmToken("fcm-token-1")

        var accessToken: String? = null
        manager.fetchAccessTokenAsync(PushApiParameters("exchange-1", "client-1", "secret-1"), { accessToken = it }, null).get()
        settle()
        assertEquals("access-1", accessToken)

        manager.registerUser(accessToken!!, "user-1", null, null, null).get()
        settle()
        assertTrue(manager.isRegisteredWithPnp())

        manager.deregisterDevice(accessToken!!, null, null).get()
        settle()
        assertFalse(manager.isRegisteredWithPnp())
        // The rp cookie check may add a request of its own; these three come in this order.
        val sent = paths.toList()
        val steps = listOf("/pnp/member/register-android/access_token", "/engine/api/PNPAndroid/RegisterDevice/20160301",
            "/engine/api/PNPAndroid/UnregisterDevice/20160301").map { sent.indexOf(it) }
        assertTrue(sent.toString(), steps.all { it >= 0 } && steps == steps.sorted())
    }
}
