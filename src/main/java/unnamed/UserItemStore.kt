package unnamed

import com.valvilio.room.model.ItemModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The bookmarks or the purchase history of a user ([contentType] says which), read a page at a time
 * through [UserApi2]. [onLoaded] gets each page with the page number asked for (null for the first
 * page); [onError] gets the failure of a request.
 */
class UserItemStore(
    private val scope: CoroutineScope,
    private val userApi: UserApi2,
    private val contentType: ContentType2,
    private val onLoaded: (List<ItemModel>, Int?) -> Unit,
    private val onError: (Throwable) -> Unit
) : PagedItemStore {

    override val loadState = ContentLoadState()

    // The page the server named next; null once the last page has arrived.
    private var nextPage: Int? = null
    private var job: Job? = null

    override fun refresh(userId: Long, token: String?, rzCookie: String?) {
        load(userId, token, rzCookie, null)
    }

    override fun loadMore(userId: Long, token: String?, rzCookie: String?) {
        val page = nextPage ?: return
        load(userId, token, rzCookie, page)
    }

    private fun load(userId: Long, token: String?, rzCookie: String?, page: Int?) {
        job?.cancel()
        job = scope.launch {
            try {
                val response = if (contentType == ContentType2.PURCHASE_HISTORY) {
                    userApi.getPurchaseHistory(userId, token, rzCookie, page)
                } else {
                    userApi.getBookmarks(userId, token, page)
                }
                nextPage = response.meta?.nextPage?.toIntOrNull()
                loadState.hasMore = nextPage != null
                onLoaded(response.data ?: emptyList(), page)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    override fun release() {
        job?.cancel()
        job = null
    }
}
