package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrazeServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pending get() = context.getSharedPreferences("braze_events", Context.MODE_PRIVATE)
        .getBoolean("first_collect_pending", false)

    @Test
    fun firstCollectIsPendingFromResetUntilTheNextTrack() {
        val service = BrazeService(context)
        service.reset()
        assertTrue(pending)
        service.track()
        assertFalse(pending)
    }
}
