package unnamed

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The report reason sent with a report: none, "other" (with its note), or the listed reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportAdapterTest {

    @Test
    fun theReasonStateCodesNoneOtherAndListedReasons() {
        val adapter = ReportAdapter(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(-1, adapter.noteReasonState)
        adapter.selectedPosition = 1
        assertEquals(2, adapter.noteReasonState)
        // The last entry of the list is the "other" reason.
        adapter.selectedPosition = adapter.itemCount - 1
        assertEquals(0, adapter.noteReasonState)
        adapter.selectedPosition = adapter.itemCount
        assertEquals(-1, adapter.noteReasonState)
    }
}
