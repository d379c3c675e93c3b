/*
 * Loads the discover top screen's widgets from a static JSON source and its banners from a
 * Retrofit call. Both methods rethrow CancellationException so coroutine cancellation still
 * propagates, and turn any other failure into an empty list.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.model.DiscoverTopBannerDomainModel
import com.valvilio.room.model.DiscoverTopWidgetDomainModel
import com.valvilio.room.model.SearchType
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.DiscoverApi
import com.valvilio.room.services.api.model.discover.DiscoverTopBannerApiModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Call
import retrofit2.await

class DiscoverTopRepository2: DiscoverTopRepository {

    @Inject
    lateinit var discoverApi: DiscoverApi
    @Inject
    lateinit var staticJsonApi: InfoMessageApi

    init {
        RoomApp.netComponent.inject(this)
    }

    override suspend fun getTopWidgets() = try {
        val apiModels = staticJsonApi.fetchDiscoverTop()
        val result = mutableListOf<DiscoverTopWidgetDomainModel>()
        // displayOrder sets the output order. Each known type takes the next remaining entry from
        // its own list, so a repeated type consumes successive entries. Unknown types and types
        // with no entries left are skipped. For example, the order featured, featured, hot_keyword
        // with one featured widget gives featured, hot_keyword.
        apiModels.displayOrder.forEach { widgetType: String->
            when (widgetType) {
                "hot_keyword_widget" -> {
                    if (apiModels.hotKeywordWidgets.isNotEmpty()) {
                        val api = apiModels.hotKeywordWidgets.remove()
                        val widget = api.toHotKeywordWidgetDomainModel()
                        result.add(widget)
                    }
                }
                "collect_search_widget" -> {
                    if (apiModels.collectSearchWidgets.isNotEmpty()) {
                        val api = apiModels.collectSearchWidgets.remove()
                        val widget = api.toSearchWidgetDomainModel(SearchType.COLLECT)
                        result.add(widget)
                    }
                }
                "coordinate_search_widget" -> {
                    if (apiModels.coordinateSearchWidgets.isNotEmpty()) {
                        val api = apiModels.coordinateSearchWidgets.remove()
                        val widget = api.toSearchWidgetDomainModel(SearchType.COORDINATE)
                        result.add(widget)
                    }
                }
                "featured_widget" -> {
                    if (apiModels.featuredWidgets.isNotEmpty()) {
                        val api = apiModels.featuredWidgets.remove()
                        val widget = api.toFeaturedWidgetDomainModel()
                        result.add(widget)
                    }
                }
            }
        }

        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Fallback if the API fails
        listOf<DiscoverTopWidgetDomainModel>()
    }

    override suspend fun getTopBanners() = try {
        // Typed, so the call's body is read as non-null and await is the one for it.
        val call: Call<ApiResponse<List<DiscoverTopBannerApiModel>>> = discoverApi.fetchTopBanners()
        // await suspends until the call completes. A failed call or an unsuccessful HTTP response
        // throws, and that ends in the empty list below.
        val response = call.await()
        response.data.map { it.toBannerDomainModel() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        listOf<DiscoverTopBannerDomainModel>()
    }
}
