/*
 * Pages section items by a string cursor, passing each load to the view model together with its
 * dispatcher and the current network state.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel
import com.valvilio.room.utils.NetworkUtil

class FeedCoordinatePagingSource(private val viewModel: FeedCoordinateViewModel) :
    PagingSource<String, SectionItem>() {

    /**
     * A refresh resumes from the previous key of the page nearest the anchor. With no anchor or no
     * page it returns null.
     */
    override fun getRefreshKey(state: PagingState<String, SectionItem>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SectionItem> {
        val context = viewModel.app.applicationContext
        val cursor = params.key

        return viewModel.loadPage(
            dispatcher = viewModel.dispatcher,
            networkAvailable = NetworkUtil.isNetworkAvailable(context),
            key = cursor,
        )
    }
}
