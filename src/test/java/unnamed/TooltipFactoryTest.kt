package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The guidance tooltip the main navigation points at a tab with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TooltipFactoryTest {

    @Test
    fun aTooltipIsBuiltOverAnActivityAndNoneOverAnotherContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.RoomTheme)
        val tab = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(tab) })

        val tooltip = TooltipFactory.buildTooltip(activity, tab, R.string.app_name, {}, {})
        assertTrue(tooltip is PunchHoleCoachMark)

        // The application context is no Activity: the factory gives no tooltip rather than failing.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertNull(TooltipFactory.buildTooltip(context, tab, R.string.app_name, {}, {}))
    }
}
