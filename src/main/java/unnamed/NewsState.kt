package unnamed

import com.valvilio.room.model.NewsNotificationModel

/**
 * UiState for the news screen: the news meant for the signed-in user, listed first, and the
 * news for everyone.
 */
data class NewsState(
    val isDataLoaded: Boolean = false,
    val forUserItems: List<NewsNotificationModel> = emptyList(),
    val otherItems: List<NewsNotificationModel> = emptyList()
) {
    /** Both lists, user news first, in the order they are shown. */
    val allItems: List<NewsNotificationModel>
        get() = forUserItems + otherItems

    /** The unread news held, so an unread count from the server above it means new activity. */
    val newsCount: Int
        get() = allItems.count { !it.isRead }

    /** Loaded and nothing to show: the screen then shows its dummy row. */
    val isNewsEmpty: Boolean
        get() = isDataLoaded && forUserItems.isEmpty() && otherItems.isEmpty()
}
