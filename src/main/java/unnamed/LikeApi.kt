package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * Likes of a collect on the gateway, keyed by collect_id on like/collect: POST adds the like, DELETE
 * (with the form body, hence HTTP with hasBody) removes it.
 */
interface LikeApi {
    @FormUrlEncoded
    @POST("like/collect")
    suspend fun reportLike(@Field("collect_id") collectId: Long): ApiResponse<Any>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "like/collect", hasBody = true)
    suspend fun removeLike(@Field("collect_id") collectId: Long): ApiResponse<Any>

    // The same removal as an Observable.
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "like/collect", hasBody = true)
    fun deleteCollect(@Field("collect_id") collectId: Long): Observable<ApiResponse<Any>>
}
