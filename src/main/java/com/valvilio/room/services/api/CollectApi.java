/*
 * Retrofit endpoints for collects: feeds, detail, comments, search, liking and recollecting users,
 * similar items, and creating, editing, deleting and re-collecting. Some resources are read both
 * as an Observable and as a Call, and paths made only of {collect_id} resolve against the
 * service's base URL. Most lists page by after_id, and a null boxed parameter leaves its key out
 * of the request.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.RecommendItemModel;
import com.valvilio.room.model.UserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CollectApi {
    /**
     * Unlike the after_id feeds, comments page by limit and offset.
     */
    @GET("{collect_id}/comments")
    Observable<ApiResponse<List<CommentModel>>> getCollectComments(@Path("collect_id") Long collectId,
                                                                   @Query("limit") Integer limit,
                                                                   @Query("offset") Integer offset);

    /**
     * params adds extra query pairs to the pickup feed; after_id and limit may be null to leave
     * them out.
     */
    @GET("collect/pickup")
    Observable<ApiResponse<List<CollectModel>>> getPickupCollects(@Query("after_id") Long afterId,
                                                                  @Query("limit") Integer limit,
                                                                  @QueryMap Map<String, String> params);

    /**
     * Same endpoint as getPickupCollects, with only after_id set.
     */
    @GET("collect/pickup")
    Observable<ApiResponse<List<CollectModel>>> getPickupCollectsAfter(@Query("after_id") Long afterId);

    /**
     * getCollectDetail, getCollectRx and fetchCollect all read {collect_id}; only getCollectRx
     * adds api_version, and only fetchCollect returns a Call.
     */
    @GET("{collect_id}")
    Observable<ApiResponse<CollectModel>> getCollectDetail(@Path("collect_id") Long collectId);

    /**
     * The type query takes isCoordinate, an Integer; null leaves it out.
     */
    @GET("{collect_id}/collections")
    Call<ApiResponse<List<CollectionModel>>> getCollectCollections(@Path("collect_id") Long collectId, @Query("after_id") Long afterId, @Query("type") Integer isCoordinate);

    /**
     * The public collects, newest first, for signed-out feeds; filter holds the genre query pairs.
     */
    @GET("collect")
    Call<ApiResponse<List<CollectModel>>> getCollects(@Query("after_id") Long afterId, @QueryMap Map<String, String> filter);

    /**
     * original_photo is a primitive int, so it is always sent; the boxed parameters drop out when
     * null.
     */
    @GET("collect")
    Call<ApiResponse<List<CollectModel>>> getCollectsByCategory(@Query("category_lv1_id") Long categoryLv1Id, @Query("original_photo") int originalPhoto, @Query("after_id") Long lastItemId,@Query("limit") Integer limit);

    /**
     * tags are sent as extra form fields next to item_key, bu, name and content, all in one
     * form-encoded body.
     */
    @FormUrlEncoded
    @POST("collect")
    Observable<ApiResponse<CollectModel>> createCollect(@Field("item_key") String itemKey,
                                                        @Field("bu") String bu,
                                                        @Field("name") String title,
                                                        @Field("content") String content,
                                                        @FieldMap Map<String, String> tags);

    /**
     * The response data is a plain string rather than a model.
     */
    @DELETE("{collect_id}")
    Observable<ApiResponse<String>> deleteCollect(@Path("collect_id") Long collectId);

    /**
     * The IDs travel together as one string in the collects query.
     */
    @GET("collect/collects")
    Observable<ApiResponse<List<CollectModel>>> getCollectsByIds(@Query("collects") String collects);

    /**
     * pictures is sent as a single form field string.
     */
    @FormUrlEncoded
    @PUT("{collect_id}/pictures")
    Observable<ApiResponse<String>> updateCollectPictures(@Path("collect_id") Long collectId,
                                                          @Field("pictures") String pictures);

    @FormUrlEncoded
    @PUT("{collect_id}")
    Observable<ApiResponse<CollectModel>> updateCollectInfo(@Path("collect_id") Long collectId,
                                                            @Field("name") String name,
                                                            @Field("content") String content);

    /**
     * Every filter is boxed, so any left null is omitted; this search pages by page rather than
     * after_id.
     */
    @GET("collect/search")
    Observable<ApiResponse<List<CollectModel>>> searchCollects(@Query("query") String query,
                                                               @Query("recollects") Long recollects,
                                                               @Query("comments") Long comments,
                                                               @Query("likes") Long likes,
                                                               @Query("page") Long page,
                                                               @Query("api_version") Integer version,
                                                               @Query("user_id") Long userId,
                                                               @Query("original_photo") Long original_photo);

    /**
     * Liked users page by after_id, like the recollected users below.
     */
    @GET("{collect_id}/users_liked")
    Observable<ApiResponse<List<UserModel>>> getCollectLikedUsers(@Path("collect_id") Long collectId,
                                                                  @Query("after_id") Long afterId);

    @GET("{collect_id}/recollected_users")
    Observable<ApiResponse<List<UserModel>>> getRecollectedUsers(@Path("collect_id") Long collectId,
                                                                 @Query("after_id") Long afterId);

    @GET("{collect_id}")
    Observable<ApiResponse<CollectModel>> getCollectRx(@Path("collect_id") Long collectId,
                                                     @Query("api_version") Integer version);

    @GET("{collect_id}/similar_items")
    Observable<ApiResponse<List<RecommendItemModel>>> getSimilarItems(@Path("collect_id") Long collectId);

    @GET("{collect_id}")
    Call<ApiResponse<CollectModel>> fetchCollect(@Path("collect_id") Long collectId);

    /**
     * Collects someone else's collect into the signed-in user's room; the new collect comes back.
     */
    @POST("{collect_id}/collect")
    Observable<ApiResponse<CollectModel>> collect(@Path("collect_id") Long collectId);

}
