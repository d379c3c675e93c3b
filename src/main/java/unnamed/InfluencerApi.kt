/*
 * Retrofit service with one suspend GET to user/is_influencer, returning the status in
 * ApiResponse.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.InfluencerApiModel
import retrofit2.http.GET

interface InfluencerApi {
    @GET("user/is_influencer")
    suspend fun getInfluencerStatus(): ApiResponse<InfluencerApiModel>
}
