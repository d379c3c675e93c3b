package unnamed

import android.content.Intent
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.CollectModel

/**
 * What the following feed's shared view model tells its tabs. Each event names the tab it is
 * meant for; a tab acts only on its own type (a null type on Refresh means every tab).
 */
sealed class FeedEvent {

    /** Reload the list; after a login, or for every tab when contentType is null. */
    class Refresh(val contentType: FollowingFeedContentType?) : FeedEvent()

    /** The tab became the shown one: it sends its page view, marked as a gesture when swiped to. */
    class ContentTypeSelected(val contentType: FollowingFeedContentType, val trackUsingGesture: Boolean) : FeedEvent()

    /** The shown tab was picked again: it scrolls back to the top. */
    class ScrollToTop(val contentType: FollowingFeedContentType) : FeedEvent()

    /** A like made through the double-tap gesture, for the tab's like tracking. */
    class Like(val contentType: FollowingFeedContentType, val isLiked: Boolean) : FeedEvent()

    /** New posts may be waiting above: the tab shows its "new" indicator if it has any. */
    class Indicator(val contentType: FollowingFeedContentType) : FeedEvent()

    /** A collect fetched after a login that asked to collect it. */
    class CollectLoaded(val collect: CollectModel) : FeedEvent()

    /** A screen to open from the feed's host fragment, so its result comes back to the feed. */
    class Navigate(val destination: Intent) : FeedEvent()
}
