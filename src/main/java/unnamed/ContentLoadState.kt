package unnamed

/** Paging flags of one content tab of a room: a refresh or a load-more on its way, a page arrived, more on the server. */
class ContentLoadState {
    var isRefreshing = false
    var isLoadingMore = false
    var isLoaded = false
    var hasMore = true
}
