package unnamed

import com.valvilio.room.AppTestRunner
import com.valvilio.room.discover.top.DiscoverTopFragment
import com.valvilio.room.model.DiscoverTopBannerDomainModel
import com.valvilio.room.model.DiscoverTopWidgetDomainModel
import com.valvilio.room.model.FeaturedWidgetDomainModel
import com.valvilio.room.model.FeaturedWidgetItemDomainModel
import com.valvilio.room.model.HotKeywordWidgetDomainModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/**
 * The discover top page: banners and widgets load once, a featured widget of fewer than three items and
 * more than five hot keywords are trimmed, an empty reload keeps what is shown, a keyword opens the
 * search page.
 */
@RunWith(AppTestRunner::class)
class DiscoverTopViewModelTest {

    private class FakeRepository : DiscoverTopRepository {
        var banners = listOf<DiscoverTopBannerDomainModel>()
        var widgets = listOf<DiscoverTopWidgetDomainModel>()
        var calls = 0
        override suspend fun getTopWidgets(): List<DiscoverTopWidgetDomainModel> { calls++; return widgets }
        override suspend fun getTopBanners() = banners
    }

    private fun featured(id: Long, count: Int) = FeaturedWidgetDomainModel(id, null, "f$id", "featured_$id", null,
            List(count) { FeaturedWidgetItemDomainModel("i$it", "https://img.example/$it", "https://app.example/$it") })

    @Test
    fun topPageLoadsAndTrimsItsWidgets() {
        val repository = FakeRepository()
        val banner = DiscoverTopBannerDomainModel("https://app.example/b", "https://img.example/b")
        repository.banners = listOf(banner)
        val keywords = HotKeywordWidgetDomainModel(3, null, "hot", "hot", null, (1..7).map { "k$it" })
        repository.widgets = listOf(featured(1, 2), featured(2, 3), keywords)
        // The page's collaborators as the graph injects them into the fragment.
        val page = DiscoverTopFragment()
        val model = DiscoverTopViewModel(repository, page.roomApiService, page.brazeService, page.roomRatTracker)

        model.refreshAll()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(banner), model.getBanners().value)
        val widgets = model.getWidgets().value!!
        assertEquals(listOf(2L, 3L), widgets.map { it.id })
        assertEquals(5, widgets[1].items.size)
        assertEquals(true, (1..7).map { "k$it" }.containsAll(widgets[1].items as List<*>))
        assertEquals(1, model.getPageViewCount().value)
        assertEquals(false, model.getRefreshing().value)

        // Shown data is not fetched again on the next view, and an empty reload keeps it.
        model.refreshAll()
        assertEquals(1, repository.calls)
        repository.banners = emptyList()
        repository.widgets = emptyList()
        model.reload()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(banner), model.getBanners().value)
        assertEquals(2, model.getWidgets().value!!.size)

        model.openSearch("red shoes", "hot")
        assertEquals("https://app.example/search/item?keyword=red+shoes", model.getUrlEvent().value)
    }

    @Test
    fun aPullThatBringsNothingNewStopsTheRefreshIndicator() {
        val repository = FakeRepository()
        repository.widgets = listOf(featured(1, 3))
        val page = DiscoverTopFragment()
        val model = DiscoverTopViewModel(repository, page.roomApiService, page.brazeService, page.roomRatTracker)
        model.refreshAll()
        ShadowLooper.idleMainLooper()

        repository.widgets = emptyList()
        model.reload()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(1L), model.getWidgets().value!!.map { it.id })
        assertEquals(false, model.getRefreshing().value)
    }
}
