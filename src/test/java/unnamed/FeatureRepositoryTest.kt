package unnamed

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.pitari.presentation.OnCompleteListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    // The server's answer to the experiments request (no server is reachable here).
    private class Answer(val code: Int, val body: String) : RemoteExperimentDataSource {
        override fun fetchExperiments(eventName: String?, attributes: String?, callback: ExperimentFetchCallback) {
            callback.onResponse(code, body)
        }
    }

    private fun sdk(answer: Answer): AbTestingSdk {
        val prefs = SharedPreferencesStore(context.getSharedPreferences("pitari_test", Context.MODE_PRIVATE))
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val config = PitariConfig(prefs, "org", "https://pitari.example/api", false, packageInfo)
        val store = LocalConfigStore(config, prefs, context.filesDir, context.cacheDir)
        val analytics = object : AnalyticsServices {
            override fun trackEvent(eventName: String, eventParams: Map<String, Any?>) {
                events += eventName to eventParams
            }
        }
        return RemoteConfigProvider(FeatureRepository(store, answer, ExperimentParserImpl(), analytics), config, answer)
    }

    // Fetches on the main thread as the app does; the store writes on its own thread and the
    // result is posted back to the main looper.
    private fun fetch(sdk: AbTestingSdk): Pair<Boolean, Throwable?> {
        var result: Pair<Boolean, Throwable?>? = null
        sdk.fetchExperiments(null, null, 3600, true, object : OnCompleteListener {
            override fun onComplete(isSuccess: Boolean, error: Throwable?) {
                result = isSuccess to error
            }
        })
        val deadline = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    // A fetched running experiment is stored and served by key, and each lookup reports the
    // feature's experiment; a feature whose experiment has ended is not served.
    @Test
    fun fetchedFeaturesAreServedWhileTheirExperimentRuns() {
        val sdk = sdk(Answer(200, """{"features":[
            {"featureKey":"banner","featureContent":"blue","campaignName":"spring","patternName":"B",
             "abTestValue":"1","experimentId":"e1","patternId":"p2",
             "experimentStartDate":"2000-01-01T00:00:00Z","experimentEndDate":"2999-01-01T00:00:00Z"},
            {"featureKey":"old","featureContent":"red","experimentId":"e0",
             "experimentStartDate":"2000-01-01T00:00:00Z","experimentEndDate":"2001-01-01T00:00:00Z"}]}"""))

        assertEquals(true to null, fetch(sdk))
        assertEquals("blue", sdk.getFeature("banner"))
        assertNull(sdk.getFeature("old"))
        val (name, params) = events.single()
        assertEquals("async", name)
        assertEquals(true, params["cp"].toString().contains("\"phxexperiment\":\"e1\""))
    }

    // An error answer reaches the listener as a failure carrying the server's message.
    @Test
    fun serverErrorFailsTheFetchWithItsMessage() {
        val (isSuccess, error) = fetch(sdk(Answer(500, """{"error":{"message":"unknown organization"}}""")))

        assertEquals(false, isSuccess)
        assertEquals("unknown organization", error?.message)
    }
}
