/*
 * Loads ranking entries from RankingApi page by page as FeedItem lists and stops at 50 entries.
 * The next skip offset is the count of ids loaded so far. Each load checks the network, calls
 * fetchRankings with the current filter, maps the results and appends their ids to memory. A load
 * with skip 0 clears memory first. Failures other than cancellation go to onServerError with code
 * 17001.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvilio.room.RoomApp
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import com.valvilio.room.services.api.RankingApi
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import retrofit2.Call
import retrofit2.await

@StabilityInferred(parameters = 0)
class RankingPagingSource(
    // Null for all genres: the genre is then left out of the request.
    private val filterId: () -> Long?,
    private val perPage: Int,
    private val isNetworkAvailable: () -> Boolean,
    private val onDataLoaded: ((Long, List<FeedItem>) -> Unit)?,
    private val onServerError: (Throwable, Int) -> Unit,
) : PagingSource<Long, FeedItem>() {

    init {
        // Injection fills rankingApi here, so it is set before any load runs.
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var rankingApi: RankingApi

    /**
     * Holds the ids of every item loaded since the last refresh; its size is the next offset.
     */
    private val memory = arrayListOf<Long>()

    override fun getRefreshKey(state: PagingState<Long, FeedItem>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, FeedItem> {
        val offset = params.key
        val response = if (!isNetworkAvailable()) {
            val throwable = UnknownHostException("No Network")
            onServerError(throwable, 17001)
            return LoadResult.Error(throwable)
        } else
            try {
                val filterId = filterId()
                // A null key, as on the first load, means skip 0.
                val skip=offset?.toInt()?:0
                val call: Call<ApiResponse<List<CollectModel>>> = rankingApi.fetchRankings(filterId, skip, perPage)
                call.await().data ?: arrayListOf()
            } catch (e: CancellationException) {
                return LoadResult.Error(e)
            } catch (e: Exception) {
                onServerError(e, 17001)
                return LoadResult.Error(e)
            }
        return try {
            val skip=offset?.toInt()?:0
            if(skip==0)
                memory.clear()

            var ranks: List<FeedItem> = response.map { data -> FeedItem.CollectFeedItem(data) }
            val ids= response.map{it.id}
            memory.addAll(ids)

            // For example, 60 results are cut to 50 and returned as a final page without calling
            // onDataLoaded.
            if (ranks.size > 50) {
                val overflow = ranks.size - 50
                ranks = ranks.take(response.size - overflow)
                return LoadResult.Page(
                    data = ranks,
                    prevKey = null,
                    nextKey = null
                )
            }

            onDataLoaded?.invoke(skip.toLong(), ranks)
            LoadResult.Page(
                data = ranks,
                prevKey = null,
                nextKey = if (response.isEmpty() || memory.size>=50) null else memory.size.toLong()
            )
        } catch (e: CancellationException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            onServerError(e, 17001)
            LoadResult.Error(e)
        }
    }

    companion object
}
