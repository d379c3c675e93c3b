package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valvilio.room.home.following_feed.collection_feed.FeedCollectionFragmentViewModel
import com.valvilio.room.utils.NetworkUtil

/**
 * PagingSource for paginating the feed collections
 *
 * @property viewModel The backing viewmodel of the fragment
 */
class FeedCollectionPagingSource(private val viewModel: FeedCollectionFragmentViewModel): PagingSource<Long, FeedItem2>() {

    /** Provides a way to resume the list from a previous load */
    override fun getRefreshKey(state: PagingState<Long, FeedItem2>): Long? {
        // A null anchor, as before anything is loaded, gives null, so refresh uses the initial
        // key. Otherwise it reloads from the page before the anchor's page.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, FeedItem2> {
        // Null on the first load. It is passed unchanged to the view model.
        val nextKey = params.key
        // Connectivity is checked on every load, so each page reflects the current network state.
        val isNetworkAvailable = NetworkUtil.isNetworkAvailable(viewModel.app.applicationContext)

        return viewModel.load(isNetworkAvailable, nextKey)
    }
}
