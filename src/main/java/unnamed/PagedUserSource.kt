/*
 * Loads users page by page through an offset-based fetch that subclasses supply, mapping each
 * UserModel to a UserListEvent. Keys are list offsets: a null key starts at 0, and each next key
 * is the running count of ids loaded since the last reset. A missing network or a thrown error is
 * reported through onServerError with 5001 and returned as a load error, and pages that push past
 * totalCount are trimmed.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class PagedUserSource(
        val perPage: Int,
        private val isNetworkAvailable: () -> Boolean,
        private val onDataLoaded: ((Long, List<UserListEvent>) -> Unit)? = null,
        private val onServerError: (Throwable, Int) -> Unit,
        private val mapper: (UserModel) -> UserListEvent,
) : PagingSource<Long, UserListEvent>() {
    /**
     * Optional cap on rows shown; while null, pages are never trimmed.
     */
    open var totalCount: Int? = null
    /**
     * Ids of every page since the last offset-0 load, in order; its size is the next offset, and
     * repeated ids are counted, not merged.
     */
    private val loadedIds = mutableListOf<Long>()

    @Suppress("RedundantSuspendModifier")
    abstract suspend fun fetchPage(offset: Int, limit: Int): ApiResponse<List<UserModel>>

    /**
     * Every page here has a null prevKey, so this returns null and a refresh reloads from offset
     * 0, which clears loadedIds.
     */
    override fun getRefreshKey(state: PagingState<Long, UserListEvent>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    private suspend fun loadPage(params: LoadParams<Long>): LoadResult<Long, UserListEvent> {

        val offset = params.key
        if (!isNetworkAvailable()) {
            val e = UnknownHostException("No Network")
            // network error response code
            onServerError(e, 5001)
            return LoadResult.Error(e)
        }
        try {
            // A null key, as on the first load or a refresh, means offset 0.
            val start = offset?.toInt() ?: 0
            val response = fetchPage(offset = start, limit = perPage)
            val listData = response.data ?: mutableListOf()

            // reset loaded ids and refresh
            if (start == 0) {
                loadedIds.clear()
            }

            /**
             * Cause of the Dynamic dataSet we have to cut off the last coming data from the last paging load
             */
            val mappingListData = listData.map { mapper(it) }
            // Ids are added before the cap check, so a trimmed page still counts all its fetched
            // rows.
            loadedIds.addAll(listData.map { it.id })
            val total = totalCount
            if (total != null && loadedIds.size > total) {
                // Example: totalCount 25, perPage 10; after pages at 0 and 10, a third page of 10
                // gives 30 ids and differentRow 5, so only 5 rows are kept, no next key is set and
                // onDataLoaded is skipped.
                val differentRow = loadedIds.size - total
                return LoadResult.Page(
                        mappingListData.take(listData.size - differentRow),
                        null,
                        null
                )
            }
            // Reached only for untrimmed pages, with that page's start offset.
            onDataLoaded?.invoke(start.toLong(), mappingListData)
            return LoadResult.Page(
                    data = mappingListData,
                    prevKey = null,
                    /**
                     * No next page once a page comes back empty
                     */
                    nextKey = if (listData.isNotEmpty()) loadedIds.size.toLong() else null
            )
        } catch (e: CancellationException) {
            // Cancellation becomes an error result without calling onServerError, so cancelled
            // loads are not reported as server failures.
            return LoadResult.Error(e)
        } catch (e: Exception) {
            // network error response code
            onServerError(e, 5001)
            return LoadResult.Error(e)
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, UserListEvent> {
        return loadPage(params)
    }
}
