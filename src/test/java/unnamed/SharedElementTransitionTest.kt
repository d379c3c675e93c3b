package unnamed

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opening a detail screen from a list: the clicked image is handed over once, by its transition name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedElementTransitionTest {

    @Test
    fun clickedViewIsHandedOverOnce() {
        val transitions = SharedElementTransition.getInstance()
        val first = View(ApplicationProvider.getApplicationContext())
        val second = View(ApplicationProvider.getApplicationContext())
        transitions.addSharedElement("transition-image", first)
        transitions.addSharedElement("transition-image", second)

        val pair = transitions.pop("transition-image")!!
        assertSame(second, pair.first)
        assertEquals("transition-image", pair.second)
        // A later start without a new click gets no transition.
        assertNull(transitions.pop("transition-image"))
    }
}
