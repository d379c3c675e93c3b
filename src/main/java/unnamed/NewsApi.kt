/*
 * Retrofit news service with two calls. A GET fetches notifications, sending api_version 2 by
 * default. A form-encoded POST marks news as read.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.services.api.model.notifications.NewsNotificationApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewsApi {
    @GET("news")
    suspend fun getNewsNotifications(@Query("api_version") apiVersion: Int = 2): ApiResponse<List<NewsNotificationApiModel>>

    /**
     * All ids travel in the single form field "news"; the caller builds the string.
     */
    @POST("news/read")
    @FormUrlEncoded
    suspend fun markNewsRead(@Field("news") newsIds: String): ApiResponse<Any>
}
