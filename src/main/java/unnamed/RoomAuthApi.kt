/*
 * Retrofit interface for auth and user endpoints. It has a suspending login that posts a string
 * map, an RxJava Single for rinfo, and a suspending user fetch.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.AuthModel
import com.valvilio.room.model.RInfoModel
import com.valvilio.room.model.UserModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RoomAuthApi {

    /**
     * Content-Type defaults to application/json, and the map is sent as the request body.
     */
    @POST("auth/loginWithRToken")
    suspend fun postAuthLoginWithRToken(
            @Header("Content-Type") contentType: String = "application/json",
            @Body request: Map<String, String>
    ): ApiResponse<AuthModel>

    @GET("auth/rinfo")
    fun getRInfo(@Header("Authorization") token: String):
      Single<ApiResponse<RInfoModel>>

    /**
     * The path is only the user id, relative to the base URL. For example, user 42 requests
     * 42?api_version=4 unless another version is passed.
     */
    @GET("{user_id}")
    suspend fun getUser(
            @Header("Authorization") token: String,
            @Path("user_id") userId: Long,
            @Query("api_version") apiVersion: Int = 4
    ): ApiResponse<UserModel>
}
