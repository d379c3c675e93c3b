package unnamed

import com.valvilio.room.model.DiscoverTopBannerDomainModel
import com.valvilio.room.model.DiscoverTopWidgetDomainModel

/**
 * Repository interface for fetching Discover top data
 */
interface DiscoverTopRepository {

    /**
     * Fetch discover top widgets
     *
     * @return List of DiscoverTopWidgetDomainModel containing widget data
     * @throws kotlinx.coroutines.CancellationException if operation is cancelled
     */
    suspend fun getTopWidgets(): List<DiscoverTopWidgetDomainModel>

    /**
     * Fetch discover top banners
     *
     * @return List of DiscoverTopBannerDomainModel containing banner data
     * @throws kotlinx.coroutines.CancellationException if operation is cancelled
     */
    suspend fun getTopBanners(): List<DiscoverTopBannerDomainModel>
}
