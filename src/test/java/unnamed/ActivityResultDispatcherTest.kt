package unnamed

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens chain their result dispatchers; each takes only a RESULT_OK of its own request code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityResultDispatcherTest {

    @Test
    fun onlyItsOwnSuccessfulRequestIsHandedOn() {
        val login = ActivityResultDispatcher.forRequestCode(555)
        val data = Intent()
        var received: Intent? = null
        val callback = ResultCallback<Intent> { received = it }

        assertFalse(login.handleResult(556, Activity.RESULT_OK, data, callback))
        assertFalse(login.handleResult(555, Activity.RESULT_CANCELED, data, callback))
        assertNull(received)

        assertTrue(login.handleResult(555, Activity.RESULT_OK, data, callback))
        assertSame(data, received)
        // Without a callback a matching result still counts as handled.
        assertTrue(login.handleResult(555, Activity.RESULT_OK, data))
    }
}
