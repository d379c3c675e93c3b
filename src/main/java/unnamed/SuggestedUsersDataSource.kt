package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import com.valvilio.room.services.api.SuggestApi
import com.valvilio.room.services.api.ApiResponse as ServiceResponse
import retrofit2.Call
import retrofit2.await

class SuggestedUsersDataSource(
    perPage: Int,
    isNetworkAvailable: () -> Boolean,
    onDataLoaded: ((Long, List<UserListEvent>) -> Unit)?,
    onServerError: (Throwable, Int) -> Unit
) :
    PagedUserSource(
        perPage,
        isNetworkAvailable,
        onDataLoaded,
        onServerError,
        ::toUserItem
    ) {

    @Inject
    lateinit var suggestApi: SuggestApi

    /**
     * This runs after the PagedUserSource constructor, so that constructor must not use
     * suggestApi.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override suspend fun fetchPage(offset: Int, limit: Int): ApiResponse<List<UserModel>> {
        // offset is sent as the page number. The page size comes from perPage, not limit. The
        // suggest API answers in the services envelope; its fields are carried over.
        val call: Call<ServiceResponse<List<UserModel>>> = suggestApi.fetchSuggestedUsers(offset, perPage)
        val response = call.await()
        return ApiResponse<List<UserModel>>().apply {
            meta = response.meta; status = response.status; count = response.count; data = response.data
        }
    }

    companion object {
        /**
         * Every suggested user maps to a UserClicked event.
         */
        fun toUserItem(user: UserModel): UserListEvent {
            return UserListEvent.UserClicked(user)
        }
    }
}
