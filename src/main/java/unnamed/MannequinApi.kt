package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.coordinate.MannequinModel

interface MannequinApi {

  @CreateEndpoint(value = "model_template")
  fun createTemplate(
    @RequestBodyParam rawData: CoordinateRequestBody
  ): ApiCall2<ApiResponse<MannequinModel>>

  /**
   * The uuid argument fills {template_uuid} in the path.
   */
  @UpdateEndpoint(value = "model_template/{template_uuid}")
  fun updateTemplate(
    @PathParam(value = "template_uuid") uuid: String,
    @RequestBodyParam rawData: CoordinateRequestBody
  ): ApiCall2<ApiResponse<MannequinModel>>

  /**
   * This one suspends and returns the response directly, unlike create and update.
   */
  @FetchEndpoint(value = "{user_id}/model_templates")
  suspend fun getUserTemplates(@PathParam(value = "user_id") userId: Long): ApiResponse<List<MannequinModel>>
}
