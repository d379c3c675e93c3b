package unnamed

import com.valvilio.room.model.CollectionModel

/**
 * The rows of the following feed's collection tab. Besides the collections themselves there are
 * the login prompt and the title that logged-out users see above them, and the error and empty
 * rows shown when the first page brings nothing.
 */
sealed class FeedItem2 {

    data class CollectionFeedItem(val collectionModel: CollectionModel) : FeedItem2()

    object LoginItem : FeedItem2()

    object TitleItem : FeedItem2()

    object ApiErrorItem : FeedItem2()

    // message is null for logged-in users: the empty row then shows its own text.
    data class EmptyFeedItem(val message: String?) : FeedItem2()

    /** The adapter's view types; the view type of a row is the ordinal. */
    enum class ViewType {
        Collection,
        Login,
        Title,
        ApiError,
        Empty
    }
}
