/*
 * Declares image registration and upload requests. The image endpoint is reached two ways:
 * form-encoded with an existing picture_id, or multipart with a file part. Each way is offered as
 * a Call and as an Observable, plus one multipart variant that adds a token query parameter.
 * Coordinate images use separate endpoints, a multipart upload and a form-encoded registration by
 * picture UUID, both answering with a CoordinateImageModel. In every method, params supplies the
 * extra fields or parts sent beside the fixed one.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.coordinate.CoordinateImageModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ImageApi {

    /**
     * picture_id is sent as its own field, and each params entry is encoded as an additional form
     * field beside it.
     */
    @FormUrlEncoded
    @POST("image")
    Call<ApiResponse<PictureModel>> postPictureId(@Field("picture_id") final Long picture_id,
                                                  @FieldMap Map<String, Object> params);

    @Multipart
    @POST("image")
    Call<ApiResponse<PictureModel>> uploadImageCall(@Part MultipartBody.Part file,
                                                    @PartMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("image")
    Observable<ApiResponse<PictureModel>> postPictureIdObservable(@Field("picture_id") final Long picture_id,
                                                                  @FieldMap Map<String, Object> params);

    @Multipart
    @POST("image")
    Observable<ApiResponse<PictureModel>> uploadImageObservable(@Part MultipartBody.Part file,
                                                                @PartMap Map<String, Object> params);

    /**
     * This is the same multipart upload as uploadImageObservable, with the token also sent in the
     * query string.
     */
    @Multipart
    @POST("image")
    Observable<ApiResponse<PictureModel>> uploadImage(@Query("token") String token,
                                                      @Part MultipartBody.Part file,
                                                      @PartMap Map<String, Object> params);

    @Multipart
    @POST("image/coordinate")
    Observable<ApiResponse<CoordinateImageModel>> uploadCoordinateImage(@Part MultipartBody.Part file,
                                                                        @PartMap Map<String, Object> params);

    /**
     * Registration sends the picture UUID as a form field instead of uploading a file, with params
     * adding further fields.
     */
    @FormUrlEncoded
    @POST("image/coordinateItemByUuid")
    Observable<ApiResponse<CoordinateImageModel>> registerCoordinateItem(@Field("picture_uuid") final String uuid,
                                                                         @FieldMap Map<String, Object> params);
}
