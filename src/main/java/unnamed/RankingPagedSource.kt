/*
 * Pages the user ranking through the shared paged user source. Each fetch calls the ranking
 * endpoint and copies its reply into the legacy response envelope, and a click on a user emits
 * UserClicked.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import com.valvilio.room.services.api.RankingApi
import com.valvilio.room.services.api.ApiResponse as ServiceResponse
import retrofit2.Call
import retrofit2.await

class RankingPagedSource(
    perPage: Int,
    isNetworkAvailable: () -> Boolean,
    onDataLoaded: ((nextPageOffset: Long, items: List<UserListEvent>) -> Unit)?,
    onServerError: (error: Throwable, errorCode: Int) -> Unit
) : PagedUserSource(
    perPage,
    isNetworkAvailable,
    onDataLoaded,
    onServerError,
    { user -> UserListEvent.UserClicked(user) }
) {

    companion object

    @Inject
    lateinit var rankingApi: RankingApi

    // Injection runs during construction, so rankingApi is set before any fetch.
    init {
        RoomApp.netComponent.inject(this)
    }

    // Starts at 50; as a var it can be reassigned after construction.
    override var totalCount: Int? = 50

    override suspend fun fetchPage(offset: Int, limit: Int): ApiResponse<List<UserModel>> {
        // The ranking API answers in the services envelope; its fields are carried over.
        val call: Call<ServiceResponse<List<UserModel>>> = rankingApi.getUserRanking(offset, perPage)
        // Suspends until the Retrofit call finishes; a failed request or a non-2xx reply throws
        // instead of returning.
        val response = call.await()
        return ApiResponse<List<UserModel>>().apply {
            // Only these four fields are copied across.
            meta = response.meta; status = response.status; count = response.count; data = response.data
        }
    }
}
