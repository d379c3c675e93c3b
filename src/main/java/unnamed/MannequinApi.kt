/*
 * Declares Retrofit endpoints for mannequin templates. Creating and updating a template send a raw
 * request body and return an Observable, while listing a user's templates is a suspend call. All
 * paths are relative to the Retrofit base URL.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.coordinate.MannequinModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MannequinApi {

  @POST(value = "model_template")
  fun createTemplate(
    @Body rawData: RequestBody
  ): Observable<ApiResponse<MannequinModel>>

  @PUT(value = "model_template/{template_uuid}")
  fun updateTemplate(
    @Path(value = "template_uuid") uuid: String,
    @Body rawData: RequestBody
  ): Observable<ApiResponse<MannequinModel>>

  @GET(value = "{user_id}/model_templates")
  suspend fun getUserTemplates(@Path(value = "user_id") userId: Long): ApiResponse<List<MannequinModel>>
}
