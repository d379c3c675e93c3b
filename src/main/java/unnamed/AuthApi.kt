package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's sign-out call: the refresh token of the room session is handed back so the server
 * revokes it. The counterpart of RoomAuthApi's login with the R token.
 */
interface AuthApi {

    /**
     * params carries "refresh_token"; the map is sent as the JSON request body.
     */
    @POST("auth/logoutWithRToken")
    suspend fun postLogoutWithRToken(@Body params: Map<String, String>): ApiResponse<Any>
}
