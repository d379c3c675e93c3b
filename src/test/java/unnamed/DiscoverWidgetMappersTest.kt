package unnamed

import com.valvilio.room.model.FeaturedWidgetItemDomainModel
import com.valvilio.room.model.SearchType
import com.valvilio.room.services.api.model.discover.DiscoverTopFeaturedItemApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopFeaturedWidgetApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopSearchParamsApiModel
import com.valvilio.room.services.api.model.discover.DiscoverTopSearchWidgetApiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The discover top's widgets as the server configures them: search widgets and featured items. */
class DiscoverWidgetMappersTest {

    @Test
    fun searchWidgetShowsAtMostSixtyPhotosOfItsSearchAndFeaturedItemsNeedImageAndLink() {
        val search = DiscoverTopSearchWidgetApiModel(
            title = "  ",
            numOfElementsToDisplay = 100,
            searchParams = DiscoverTopSearchParamsApiModel(searchKeyword = "coat", likeCount = 10, originalPhoto = 1)
        ).toSearchWidgetDomainModel(SearchType.COORDINATE)

        assertEquals(60, search.numOfElementsToDisplay)
        assertEquals(60, search.items.size)
        assertNull(search.title)
        assertEquals(SearchType.COORDINATE, search.type)
        assertEquals("coat", search.searchParams.searchKeyword)
        assertEquals(10, search.searchParams.likeCount)
        assertTrue(search.searchParams.originalPhoto)

        val featured = DiscoverTopFeaturedWidgetApiModel(
            title = "Picks",
            content = listOf(
                DiscoverTopFeaturedItemApiModel("a", "https://img/a.jpg", "https://room/a"),
                DiscoverTopFeaturedItemApiModel("b", "https://img/b.jpg", " "),
                DiscoverTopFeaturedItemApiModel("c", null, "https://room/c")
            )
        ).toFeaturedWidgetDomainModel()

        assertEquals("Picks", featured.title)
        assertEquals(listOf(FeaturedWidgetItemDomainModel("a", "https://img/a.jpg", "https://room/a")), featured.items)
    }
}
