/*
 * Declares mannequin template requests: listing one user's templates, creating a template with
 * POST, and replacing one by UUID with PUT.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.coordinate.MannequinModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MannequinModelApi {

    /**
     * user_id is a primitive long, so it is always present and forms the first path segment.
     */
    @GET("{user_id}/model_templates")
    Observable<ApiResponse<List<MannequinModel>>> getMannequinTemplates(@Path("user_id") final long userId);

    @PUT("model_template/{template_uuid}")
    Observable<ApiResponse<MannequinModel>> updateMannequinTemplate(@Path("template_uuid") final String uuid, @Body RequestBody body);

    @POST("model_template")
    Observable<ApiResponse<MannequinModel>> createMannequinTemplate(@Body RequestBody body);

}
