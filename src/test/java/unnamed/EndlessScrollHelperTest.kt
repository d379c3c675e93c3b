package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Load-more checks of the room and collection lists read the visible range of either layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EndlessScrollHelperTest {

    private class Rows(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        override fun getItemCount() = count
    }

    private fun laidOut(layoutManager: RecyclerView.LayoutManager): RecyclerView =
        RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            this.layoutManager = layoutManager
            adapter = Rows(20)
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 500)
        }

    @Test
    fun visibleRangeFollowsTheCurrentLayout() {
        val list = laidOut(LinearLayoutManager(ApplicationProvider.getApplicationContext()))
        val helper = EndlessScrollHelper(list)
        // 500 px of 100 px rows: rows 0 to 4 are on screen.
        assertEquals(0, helper.firstVisiblePosition)
        assertEquals(4, helper.lastVisiblePosition)
        assertEquals(20, helper.itemCount)

        // Two columns show twice the rows; after reset the helper reads the new layout.
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 500)
        helper.reset()
        assertEquals(0, helper.firstVisiblePosition)
        assertEquals(9, helper.lastVisiblePosition)
    }
}
