package unnamed

import com.valvilio.room.home.HomeContentType

/**
 * The home tab's selected content (following or recommendation feed). skipFeedInteraction is set
 * when the change must not make the feed refresh or track, e.g. a selection restored on start.
 */
data class ContentState(
    val contentType: HomeContentType,
    val skipFeedInteraction: Boolean = false
)
