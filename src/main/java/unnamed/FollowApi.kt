/*
 * Declares Retrofit endpoints for following, unfollowing, favoriting and unfavoriting a user, each
 * sending the id as a form-encoded field. Follow has suspend, RxJava Single and Call variants,
 * while unfollow has suspend and Call variants.
 */
package unnamed

import retrofit2.http.HTTP
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import io.reactivex.Single

import retrofit2.Call

import retrofit2.http.POST

import com.valvilio.room.legacy.services.api.ApiResponse

interface FollowApi {

    @POST("follow")
    @FormUrlEncoded
    suspend fun follow(
        @Field("object_id") userId: Long
    ): ApiResponse<Any?>

    @POST("follow")
    @FormUrlEncoded
    fun followObservable(
        @Field("object_id") userId: Long
    ): Single<ApiResponse<Any?>>

    @POST("follow")
    @FormUrlEncoded
    fun followCall(
        @Field("object_id") userId: Long
    ): Call<ApiResponse<Any?>>

    @HTTP(hasBody = true, method = "DELETE", path = "follow")
    @FormUrlEncoded
    suspend fun unfollow(
        @Field("object_id") userId: Long
    ): ApiResponse<Any?>

    @HTTP(hasBody = true, method = "DELETE", path = "follow")
    @FormUrlEncoded
    fun unfollowCall(
        @Field("object_id") userId: Long
    ): Call<ApiResponse<Any?>>

    /**
     * The favorite endpoints send the id as user_id, not object_id as the follow endpoints do.
     */
    @POST("follow/favorite")
    @FormUrlEncoded
    suspend fun favorite(
        @Field("user_id") userId: Long
    ): ApiResponse<String>

    @HTTP(hasBody = true, method = "DELETE", path = "follow/favorite")
    @FormUrlEncoded
    suspend fun unfavorite(
        @Field("user_id") userId: Long
    ): ApiResponse<String>
}
