package jp.co.valvilio.sdtd.user.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The login SDK's start-up provider, installed from the manifest as the app starts: it reports when the app comes to the front. */
@RunWith(AppTestRunner::class)
class ProcessInitTest {

    @Test
    fun comingToTheFrontReportsTheDevicesSignInOptionsOnce() {
        val reports = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.getStringExtra("event-name") == "_rem_user_credential_strategies") reports.add(intent)
                }
            },
            IntentFilter("jp.co.valvilio.sdtd.analytics.ExternalEvent"))

        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(1, reports.size)
        assertEquals(0, (reports[0].getSerializableExtra("event-data") as Map<*, *>)["federated_accounts"])

        // Every screen went to the background; the next one in front is reported again.
        first.pause().stop()
        second.pause().stop()
        first.start()
        ShadowLooper.idleMainLooper()
        assertEquals(2, reports.size)
    }
}
