/*
 * Retrofit interface for the block endpoint. It blocks a user with a POST form carrying object_id,
 * unblocks with a DELETE carrying the same form field as a Call, an Observable or a suspend call,
 * and pages the block list by after_id.
 */
package unnamed

import retrofit2.Call

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable

interface BlockApi {

    @FormUrlEncoded
    @POST("block")
    fun blockUser(@Field("object_id") userId: Long): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    fun unblockUserCall(@Field("object_id") userId: Long): Call<ApiResponse<String>>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    fun unblockUserRx(@Field("object_id") userId: Long): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    suspend fun unblockUserSuspend(@Field("object_id") userId: Long?): ApiResponse<String>

    /**
     * A null afterId leaves the after_id query parameter out.
     */
    @GET("block/block_list")
    fun getBlockList(@Query("after_id") afterId: Long?): Observable<ApiResponse<List<UserModel>>>

}
