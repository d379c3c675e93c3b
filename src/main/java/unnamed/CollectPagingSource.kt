/*
 * Loads the collect feed from SuggestApi one page at a time for Paging, turning each response item
 * into a FeedItem.CollectCardItem. An internal counter sets each request's offset and advances
 * only after a successful call. Each successful page is also passed to onDataLoaded, while most
 * failures go to onServerError before becoming a LoadResult.Error.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError

import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject

import retrofit2.HttpException
import com.valvilio.room.services.api.SuggestApi
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import retrofit2.Call
import retrofit2.await

class CollectPagingSource(
    private val isNetworkAvailable: () -> Boolean,
    private val onDataLoaded: (data: RecommendationCollectData) -> Unit,
    private val onServerError: (exception: Throwable?, errorCode: Int) -> Unit
) : PagingSource<Long, FeedItem>() {

    companion object {
        const val PAGE_SIZE = 20
    }

    @Inject
    lateinit var suggestApi: SuggestApi

    /**
     * Counts successful loads, and the request offset is pageIndex * PAGE_SIZE, so after two
     * successful loads the next request asks for offset 40.
     */
    private var pageIndex = 0

    init {
        // Fills suggestApi through the app's network component, which must happen before any load
        // uses it.
        RoomApp.netComponent.inject(this)
    }

    override fun getRefreshKey(state: PagingState<Long, FeedItem>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    private fun Exception.toErrorResult(): LoadResult.Error<Long, FeedItem> {
        // Every failure routed here reports the fixed code 17001 to onServerError before the
        // exception is wrapped.
        onServerError(this, 17001)
        return LoadResult.Error(this)
    }

    private fun HttpException.isNoResultsError(): Boolean {
        val errorMessageCode: String = ApiError.parse(response()).messageCode
        // "R105" is the API message code answered when there are no results
        return errorMessageCode.contains("R105")
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, FeedItem> {
        // Offline, no request is sent and pageIndex stays unchanged.
        if (!isNetworkAvailable()) return UnknownHostException("No Network").toErrorResult()

        return try {
            val call: Call<ApiResponse<List<CollectModel>>> = suggestApi.getCollectList(pageIndex * PAGE_SIZE)
            val response = call.await()

            // Increment page count when report success
            pageIndex++

            val combinedList = response.data.map { collectCardModel ->
                FeedItem.CollectCardItem(collectCardModel)
            }

            // Underscores in each sid become slashes, so a_b becomes a/b, and a missing list
            // becomes empty.
            val mappedSid = response.meta.sid?.map { sid ->
                sid.replace('_', '/')
            } ?: listOf()

            val collectListData = RecommendationCollectData(
                combinedList,
                mappedSid,
                response.meta.rtg ?: listOf(),
                response.meta.limit,
                response.meta.offset
            )

            // Update loaded data
            onDataLoaded(collectListData)
            // After the first success pageIndex is 1, so nextKey is 20, and an empty page ends
            // paging with a null nextKey.
            LoadResult.Page(
                collectListData.collectListItems,
                null,
                // next null when all pages have been fetched
                if (collectListData.collectListItems.isNotEmpty()) (PAGE_SIZE * pageIndex).toLong() else null
            )
        } catch (ce: CancellationException) {
            // Cancellation is returned without calling onServerError.
            LoadResult.Error(ce)
        } catch (he: HttpException) {
            if (he.isNoResultsError())
                // An R105 answer becomes an empty final page, not an error.
                LoadResult.Page(emptyList(), null, null) else he.toErrorResult()
        } catch (e: Exception) {
            e.toErrorResult()
        }
    }
}
