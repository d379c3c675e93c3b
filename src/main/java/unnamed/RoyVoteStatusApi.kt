/*
 * Declares one Retrofit suspend GET that fetches campaign vote status for the given object_id.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ROYCampaignInfoModel
import retrofit2.http.GET
import retrofit2.http.Query

interface RoyVoteStatusApi {

    @GET("roy2021/vote_status")
    suspend fun getVoteStatus(@Query("object_id") userId: Long): ApiResponse<ROYCampaignInfoModel>
}
