/*
 * Declares the Retrofit endpoints for coordinates: reference lists of brands, genres and colors;
 * reading, updating and deleting one coordinate by UUID; likes, comments and likers; keyword
 * search, listing, similar items and related coordinates; and a multipart image upload. Every
 * method wraps its payload in ApiResponse. All but listCoordinates return an RxJava Observable, so
 * the request is sent only when something subscribes. listCoordinates returns a Call, which the
 * caller must execute or enqueue. Lists are paged with an after_key value, most of them with an
 * optional limit as well.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.RecommendItemModel;
import com.valvilio.room.model.coordinate.CoordinateBrandModel;
import com.valvilio.room.model.coordinate.CoordinateColorModel;
import com.valvilio.room.model.coordinate.CoordinateCommentModel;
import com.valvilio.room.model.coordinate.CoordinateGenreModel;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.model.coordinate.NewUserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CoordinateApi {

    @GET("coordinate/brands")
    Observable<ApiResponse<List<CoordinateBrandModel>>> getBrands();

    @GET("coordinate/genres")
    Observable<ApiResponse<List<CoordinateGenreModel>>> getCoordinateGenres();

    @GET("coordinate/colors")
    Observable<ApiResponse<List<CoordinateColorModel>>> getColors();

    /**
     * The UUID fills the path segment. api_version is a primitive int, so it is always sent; the
     * nullable Integer and String query values elsewhere are dropped from the URL when null.
     */
    @GET("coordinate/{coordinate_uuid}")
    Observable<ApiResponse<CoordinateModel>> getCoordinate(@Path("coordinate_uuid") final String uuid,
                                                           @Query("api_version") final int version);

    /**
     * The body is sent exactly as the caller builds it, with its own media type, and the reply
     * carries a CoordinateModel.
     */
    @PUT("coordinate/{coordinate_uuid}")
    Observable<ApiResponse<CoordinateModel>> updateCoordinate(@Path("coordinate_uuid") final String uuid,
                                                              @Query("api_version") final int version,
                                                              @Body final RequestBody body);

    /**
     * Liking and unliking share one path and differ only in HTTP method: POST adds the like and
     * DELETE removes it. Neither sends a body.
     */
    @POST("coordinate/{coordinate_uuid}/like")
    Observable<ApiResponse<String>> likeCoordinate(@Path("coordinate_uuid") final String coordinateUuid);

    @DELETE("coordinate/{coordinate_uuid}/like")
    Observable<ApiResponse<String>> unlikeCoordinate(@Path("coordinate_uuid") final String coordinateUuid);

    @DELETE("coordinate/{coordinate_uuid}")
    Observable<ApiResponse<String>> deleteCoordinate(@Path("coordinate_uuid") final String uuid,
                                                     @Query("api_version") final int version);

    /**
     * A null limit or afterKey is left out of the query, so a first request can omit both and
     * leave the start point and page size to the server.
     */
    @GET("coordinate/{coordinate_uuid}/comments")
    Observable<ApiResponse<List<CoordinateCommentModel>>> getComments(@Path("coordinate_uuid") final String uuid,
                                                                      @Query("limit") final Integer limit,
                                                                      @Query("after_key") final String afterKey,
                                                                      @Query("api_version") final int version);

    /**
     * Likers are paged only by after_key; unlike comments and search, there is no limit parameter.
     */
    @GET("coordinate/{coordinate_uuid}/likes")
    Observable<ApiResponse<List<NewUserModel>>> getLikers(@Path("coordinate_uuid") final String coordinateUuid,
                                                          @Query("after_key") final String afterKey);

    /**
     * The sort value is sent verbatim as a string. Any null keyword, limit, sort or afterKey is
     * omitted from the query.
     */
    @GET("coordinate/search")
    Observable<ApiResponse<List<CoordinateModel>>> searchCoordinates(@Query("keyword") final String keyword,
                                                                     @Query("limit") final Integer limit,
                                                                     @Query("sort") final String sort,
                                                                     @Query("after_key") final String afterKey);

    /**
     * Returns a Call rather than an Observable, so the caller runs it with execute() or enqueue(),
     * for example with a RoomCallback. model_category narrows the list.
     */
    @GET("coordinate")
    Call<ApiResponse<List<CoordinateModel>>> listCoordinates(@Query("model_category") final String category,
                                                             @Query("after_key") final String afterKey,
                                                             @Query("limit") final Integer limit);

    @GET("coordinate/{coordinate_uuid}/similar_items")
    Observable<ApiResponse<List<RecommendItemModel>>> getSimilarItems(@Path("coordinate_uuid") final String coordinateUuid);

    /**
     * The file goes as one part and each params entry becomes another named part, while
     * api_version stays in the query string.
     */
    @Multipart
    @POST("coordinate/cdImage")
    Observable<ApiResponse<CoordinateModel>> uploadCdImage(@Query("api_version") int version,
                                                           @Part MultipartBody.Part file,
                                                           @PartMap Map<String, Object> params);

    /**
     * The source coordinate UUID and the level-1 and level-2 genre ids are each passed as one
     * string, alongside model_category, all as query parameters. Any null among them is omitted.
     */
    @GET("coordinate/related_coordinate")
    Observable<ApiResponse<List<CoordinateModel>>> getRelatedCoordinates(@Query("source_coordinate_uuid")
                                                                                 String uuid,
                                                                         @Query("genre_lv1_ids") String lv1Ids,
                                                                         @Query("genre_lv2_ids") String lv2Ids,
                                                                         @Query("model_category") String category);

}
