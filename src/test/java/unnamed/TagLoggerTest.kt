package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The push SDK's loggers: debug lines are written once the debug flag is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TagLoggerTest {
    @After
    fun debugOff() {
        TagLogger.isDebug = false
    }

    @Test
    fun aLoggerMadeWithTheDebugFlagOnWritesDebugLines() {
        TagLogger.isDebug = true
        TagLogger("PushManager").debug("registered %s", "device-1")
        assertEquals(1, ShadowLog.getLogsForTag("PushManager").count { it.msg.endsWith("registered device-1") })
    }
}
