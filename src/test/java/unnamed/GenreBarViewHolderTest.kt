package unnamed

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.model.IchibaCategoryModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The genre bar above a feed: tapping a genre hands it to the feed, unless the feed is still loading. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenreBarViewHolderTest {

    private class Feed(override val genreList: List<IchibaCategoryModel>) : ContentTypeAware<String> {
        override val currentContentType = "collect"
        override var selectedGenre: IchibaCategoryModel? = null
        override var isLoadingData = false
        val picked = mutableListOf<IchibaCategoryModel>()
        override fun handleGenre(newGenre: IchibaCategoryModel) {
            picked.add(newGenre)
        }
    }

    @Test
    fun tappedGenreGoesToTheFeedButNotWhileItLoads() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val all = IchibaCategoryModel(-2L, "All", 0)
        val women = IchibaCategoryModel(100L, "Women", 0)
        val feed = Feed(listOf(all, women)).apply { selectedGenre = all }
        val holder = GenreBarViewHolder(GenreBarBinding.inflate(android.view.LayoutInflater.from(context), FrameLayout(context), false))
        holder.bind(feed, "collect")

        val list = holder.binding.recycler.root
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 200)
        }
        layOut()
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(women), feed.picked)

        feed.isLoadingData = true
        layOut()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(women), feed.picked)
    }
}
