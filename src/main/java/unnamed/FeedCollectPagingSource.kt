/*
 * Feeds pages of collect items to Paging 3 from FeedCollectRepository, using string keys of the
 * form "<lastItemId>_<offset>". Each load parses the key into an afterId and a cache flag, then
 * asks the repository for the selected genre. It numbers the returned items with running
 * positions, reports them through onDataLoaded and builds the next key from the last item's id.
 * The two state fields, loadedIds and idCounts, persist across loads and are cleared only when a
 * load asks for afterId 0. Failures other than cancellation are reported to onServerError with
 * code 17001.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvilio.room.model.IchibaCategoryModel
import java.util.concurrent.CancellationException

class FeedCollectPagingSource(
    private val repository: FeedCollectRepository,
    private val selectedGenre: () -> IchibaCategoryModel?,
    private val perPage: Int,
    private val isNetworkAvailable: () -> Boolean,
    private val onDataLoaded: ((afterId: Long?, items: List<FeedItem>, data: FeedCollectData) -> Unit)?,
    private val onServerError: (error: Throwable?, code: Int) -> Unit
) : PagingSource<String, FeedItem>() {

    /**
     * Ids of every item loaded since the last reset. Its size is where the next page's positions
     * start.
     */
    private val loadedIds: MutableList<Long> = mutableListOf()

    // Offset per last item id, used to build the page keys
    private val idCounts = mutableMapOf<Long, Int>()

    companion object

    /**
     * Forgets every recorded offset, so later keys fall back to offset 0 until ids are recorded
     * again.
     */
    fun clearOffsets() {
        idCounts.clear()
    }

    // Builds the page key "<id>_<offset>"
    fun Long?.toPageKey() = when (this) {
        null -> null
        else -> {
            // An id that has never been recorded gets offset 0. For example, id 42 recorded twice
            // gives "42_1".
            val offset = idCounts[this] ?: 0
            "${this}_${offset}"
        }
    }

    // Reads the id part of a page key
    fun String?.parseAfterId(): Long? = this?.split("_")?.getOrNull(0)?.toLongOrNull()

    /**
     * Every page is built with a null prevKey, so this always returns null and a refresh starts
     * from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, FeedItem>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    /**
     * The initial null key counts as a first page. "42_0" is also a first page, while "42_1" is
     * not. "42" is not either, because it has no offset part.
     */
    fun String?.isFirstPage(): Boolean {
        if (this == null) return true

        val offset = this.split("_").getOrNull(1)?.toIntOrNull()
        // A zero offset means the page may be served from the cache
        return offset != null && offset == 0
    }

    fun Long?.updateOffsetCount() {
        if (this == null) return
        // The first update for an id stores 0 and each later one adds 1. This way, a page ending
        // on an id already seen yields a different key.
        val currentOffset = idCounts[this] ?: -1
        idCounts[this] = currentOffset + 1
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FeedItem> {
        val key = params.key

        return try {
            val afterId = key.parseAfterId()
            val shouldLoadFromCache = key.isFirstPage()
            AppLoggerFactory.tag("FeedCollectPagingSource")
                .debug("Load: key=$key, shouldLoadFromCache=$shouldLoadFromCache")

            // With no genre selected, a new category model whose id is ALL_TEMP_ID is sent
            // instead.
            val feedCategory = selectedGenre() ?: IchibaCategoryModel().apply {
                id = IchibaCategoryModel.ALL_TEMP_ID
            }

            when (val result = repository.loadCollects(
                afterId,
                feedCategory,
                isNetworkAvailable,
                shouldLoadFromCache
            )) {
                is Resource.Success -> {
                    val data = result.data
                    AppLoggerFactory.tag("FeedCollectPagingSource")
                        .debug(
                            "Success: " +
                                    "isFromAllUsers=${data.isFromAllUsers}," +
                                    "\nisNoCollectNoFollower=${data.isNoCollectNoFollower}," +
                                    "\nisConnectedToCache=${data.isConnectedToCache}," +
                                    "\nconnectedCacheOffset=${data.connectedCacheOffset}"
                        )

                    // Only afterId 0 resets the state. The initial null key parses to a null
                    // afterId and keeps it.
                    if (afterId == 0L) {
                        loadedIds.clear()
                        clearOffsets()
                    }

                    val feedCollects = data.feedCollects
                    var counter = 0

                    val newItems = feedCollects.map { collect ->
                        FeedItem.CollectItem(collect).apply {
                            // This runs before the ids are added below, so positions continue from
                            // earlier pages. With 20 ids loaded, three new items get positions 20,
                            // 21 and 22.
                            this.position = counter++ + loadedIds.size
                        }
                    }
                    loadedIds.addAll(feedCollects.map { it.id })

                    onDataLoaded?.invoke(afterId, newItems, data.copy(feedCollects = feedCollects))

                    val lastId = feedCollects.lastOrNull()?.id
                    // The count is updated before the key is built. A first page ending on id 42
                    // therefore yields "42_0", which isFirstPage treats as cacheable.
                    lastId.updateOffsetCount()

                    // An empty page gives a null next key, which ends appending.
                    val nextKey = if (feedCollects.isNotEmpty()) lastId.toPageKey() else null

                    AppLoggerFactory.tag("FeedCollectPagingSource").debug("NextPageKey: $nextKey")
                    LoadResult.Page(
                        data = newItems,
                        prevKey = null,
                        nextKey = nextKey
                    )
                }

                is Resource.Error -> {
                    val exception = result.throwable
                    AppLoggerFactory.tag("FeedCollectPagingSource")
                        .error("Error: afterId=$afterId, exception=$exception")

                    // A missing throwable is replaced so both the callback and Paging get a
                    // non-null error.
                    val error = exception ?: Exception("Unknown Error")
                    onServerError(error, 17001)
                    LoadResult.Error(error)
                }
            }
        } catch (e: CancellationException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            onServerError(e, 17001)
            LoadResult.Error(e)
        }
    }
}
