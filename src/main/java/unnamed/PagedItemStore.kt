package unnamed

/**
 * Pages through a user's item list for the room screen: [refresh] asks for the first page again,
 * [loadMore] for the one after the last page loaded. [loadState] holds the paging flags the screen
 * shows.
 */
interface PagedItemStore {
    val loadState: ContentLoadState
    fun refresh(userId: Long, token: String?, rzCookie: String?)
    fun loadMore(userId: Long, token: String?, rzCookie: String?)

    /** Stops the request in flight. */
    fun release()
}
