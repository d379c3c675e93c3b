package unnamed

import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.CollectModel

/**
 * Events the following feed's view model sends to its tabs. Most carry the content type of the
 * tab they are for; a null content type means every tab.
 */
sealed class FeedEvent {

    /** Reloads the feed of [contentType], or of every tab when it is null. */
    data class Refresh(val contentType: FollowingFeedContentType?) : FeedEvent()

    data class ContentTypeSelected(
        val contentType: FollowingFeedContentType,
        val trackUsingGesture: Boolean
    ) : FeedEvent()

    /** [pageView] is true when the page was reached by a gesture (a swipe between tabs). */
    data class TrackPageView(val contentType: FollowingFeedContentType, val pageView: Boolean) : FeedEvent()

    data class ScrollToTop(val contentType: FollowingFeedContentType) : FeedEvent()

    data class Like(val contentType: FollowingFeedContentType, val isLiked: Boolean) : FeedEvent()

    /** Shows the "new posts" indicator of the tab when it has one to show. */
    data class Indicator(val contentType: FollowingFeedContentType) : FeedEvent()

    data class LoginCompleted(val contentType: FollowingFeedContentType?) : FeedEvent()

    data class CollectLoaded(val collect: CollectModel?) : FeedEvent()
}
