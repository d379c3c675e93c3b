/*
 * Declares suspend Retrofit endpoints to pin and unpin a collect and to read its pin state. Pin
 * and unpin both POST to the same path with a map body. Unpin differs only by a method-override
 * header set to DELETE.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.services.api.model.collect.PinCollectApiModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CollectPinApi {
    @POST("collectpin")
    suspend fun pinCollect(
        @Header("Content-Type") contentType: String = "application/json",
        @Body requestBody: Map<String, Long>
    ): ApiResponse<Map<String, Any>>

    @POST("collectpin")
    suspend fun unpinCollect(
        @Header("X-HTTP-Method-Override") overrideMethod: String = "DELETE",
        @Header("Content-Type") contentType: String = "application/json",
        @Body request: Map<String, Long>
    ): ApiResponse<Map<String, Any>>

    /**
     * Reads the pin flag for one collect id, which is sent as a query parameter.
     */
    @GET("collectpin/pinflag")
    suspend fun getPinStatus(
        @Query("global_collect_id") collectId: Long
    ): ApiResponse<PinCollectApiModel>
}
