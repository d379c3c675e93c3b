package unnamed

/**
 * State holder for pagination/load more functionality
 * @property hasMore Whether there are more items to load
 * @property isLoadingMore Whether currently loading more items
 */
class LoadMoreState(
    var hasMore: Boolean,
    var isLoadingMore: Boolean
) {
    /**
     * Keep the constructor values so reset() can restore them later.
     */
    private val initialHasMore: Boolean = hasMore
    private val initialIsLoadingMore: Boolean = isLoadingMore
    
    /**
     * Reset state to initial values
     */
    fun reset() {
        hasMore = initialHasMore
        isLoadingMore = initialIsLoadingMore
    }
}
