/*
 * Declares the user-related HTTP endpoints for Retrofit: most paths start with a {user_id} segment
 * filled from a Long argument, while a few sit under user/. Observable methods send their request
 * each time they are subscribed, and Call methods only on execute or enqueue. List endpoints page
 * with a numeric after_id or a string after_key, which, like other nullable query arguments, is
 * left out of the URL when null. Every write except deleteAvatar sends its arguments as
 * form-encoded body fields. The interface holds no state, so its calls need no particular order.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.AffiliateModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.model.ItemModel;
import com.valvilio.room.model.NotificationModel;
import com.valvilio.room.model.NotificationSettingsModel;
import com.valvilio.room.services.api.model.notifications.UnreadNotificationsInfoApiModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.model.coordinate.CoordinatePermissionModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Define a subset of user APIs which are needed by this application.
 */
public interface UserApi {

    /**
     * The argument named gid is sent as the username query.
     */
    @GET("user/gid")
    Observable<ApiResponse<UserModel>> getUserGid(@Query("username") String gid);

    @FormUrlEncoded
    @POST("user")
    Observable<ApiResponse<UserModel>> createUser(@Field("username") String gid,
                                                  @Field("fullname") String fullName,
                                                  @Field("room_notification") ApiParam.Bool bool,
                                                  @Field("token") String token,
                                                  @Field("picture_id") Long picture_id);

    /**
     * Same endpoint as getUserDetails, returned as an Observable for Rx chains; Retrofit rejects a
     * null userId because path values cannot be null.
     */
    @GET("{user_id}")
    Observable<ApiResponse<UserModel>> getRxUser(@Path("user_id") Long userId,
                                               @Query("api_version") Integer apiVersion);

    /**
     * Call form of getRxUser: nothing is sent until execute or enqueue, and a Call runs once, so
     * clone it to repeat the request.
     */
    @GET("{user_id}")
    Call<ApiResponse<UserModel>> getUserDetails(@Path("user_id") Long userId,
                                                @Query("api_version") Integer apiVersion);

    /**
     * The ApiResponse type is not parameterised, so callers get no typed payload.
     */
    @DELETE("{user_id}/avatar")
    Observable<ApiResponse> deleteAvatar(@Path("user_id") Long userId);

    /**
     * The second argument, named count, is sent as api_version; from_service is omitted when null.
     */
    @GET("{user_id}/items")
    Observable<ApiResponse<List<ItemModel>>> getRxUserItems(@Path("user_id") Long userId,
                                                          @Query("api_version") Integer count,
                                                          @Query("page") Integer page,
                                                          @Query("from_service") String fromService);

    /**
     * Pages forward with after_id, and filters is passed as one string value exactly as given.
     */
    @GET("{user_id}/notifications")
    Observable<ApiResponse<List<NotificationModel>>> getUserNotifications(@Path("user_id") Long userId,
                                                                          @Query("api_version") Integer apiVersion,
                                                                          @Query("filters") String filters,
                                                                          @Query("after_id") Long afterId);

    @GET("{user_id}/count_unread_news_notification")
    Observable<ApiResponse<UnreadNotificationsInfoApiModel>> getUnreadNotificationCount(@Path("user_id") Long userId);

    /**
     * Paged by after_id; with afterId null the parameter is dropped from the URL.
     */
    @GET("{user_id}/followers")
    Observable<ApiResponse<List<UserModel>>> getFollowers(@Path("user_id") Long userId,
                                                          @Query("after_id") Long afterId);

    /**
     * Same paging as getFollowers, on the following_users path.
     */
    @GET("{user_id}/following_users")
    Observable<ApiResponse<List<UserModel>>> getFollowingUsers(@Path("user_id") Long userId,
                                                               @Query("after_id") Long afterId);

    /**
     * types is a primitive int, so it is always sent, even as zero; only after_id can be left out.
     */
    @GET("{user_id}/collections")
    Observable<ApiResponse<List<CollectionModel>>> getRxUserCollections(@Path("user_id") Long userId,
                                                                      @Query("after_id") Long afterId,
                                                                      @Query("types") int types);

    /**
     * Same query shape as getRxUserCollections, on the likes_collections path.
     */
    @GET("{user_id}/likes_collections")
    Observable<ApiResponse<List<CollectionModel>>> getUserLikeCollections(@Path("user_id") Long userId,
                                                             @Query("after_id") Long afterId,
                                                             @Query("types") int types);

    /**
     * The argument named currentUserId fills the same {user_id} path slot as userId elsewhere.
     */
    @GET("{user_id}/likes_collect")
    Observable<ApiResponse<List<CollectModel>>> getUserLikeCollects(@Path("user_id") Long currentUserId,
                                                                 @Query("after_id") Long afterId);

    /**
     * Form-encoded PUT of the banner picture and its crop: picture_id is omitted when null, but
     * the four int fields are always sent, so an offsetX of 0 goes out as offset_x=0.
     */
    @FormUrlEncoded
    @PUT("{user_id}/room_banner")
    Observable<ApiResponse> updateRoomBanner(@Path("user_id") Long user_id,
                                             @Field("picture_id") Long pictureId,
                                             @Field("offset_x") int offsetX,
                                             @Field("offset_y") int offsetY,
                                             @Field("height") int height,
                                             @Field("width") int width);

    /**
     * Filtered by category_id and paged by after_id; any null argument is dropped from the URL.
     */
    @GET("{user_id}/collection_feeds")
    Observable<ApiResponse<List<CollectionModel>>> getCollectionFeeds(@Path("user_id") Long currentUserId,
                                                            @Query("category_id") Long categoryId,
                                                            @Query("after_id") Long afterId,
                                                            @Query("api_version") Integer apiVersion);


    /**
     * Same endpoint as getCollectionFeeds with an extra limit query; a null limit makes the
     * request match that method's.
     */
    @GET("{user_id}/collection_feeds")
    Observable<ApiResponse<List<CollectionModel>>> getCollectionFeedsWithLimit(@Path("user_id") Long currentUserId,
                                                            @Query("category_id") Long categoryId,
                                                            @Query("after_id") Long afterId,
                                                            @Query("limit") Integer limit,
                                                            @Query("api_version") Integer apiVersion);


    /**
     * The argument named category_id is sent as type, and the two ApiParam.Bool values as bundle
     * and recommend; no after_id is sent.
     */
    @GET("{user_id}/collect_feeds")
    Observable<ApiResponse<List<CollectModel>>> getCollectFeeds(@Path("user_id") Long currentUserId,
                                                            @Query("type") String category_id,
                                                            @Query("bundle") ApiParam.Bool bundle,
                                                            @Query("recommend") ApiParam.Bool recommend);

    /**
     * Same as getCollectFeeds plus after_id; with afterId null the two requests are identical.
     */
    @GET("{user_id}/collect_feeds")
    Observable<ApiResponse<List<CollectModel>>> getCollectFeedsAfter(@Path("user_id") Long currentUserId,
                                                             @Query("type") String category_id,
                                                             @Query("bundle") ApiParam.Bool bundle,
                                                             @Query("recommend") ApiParam.Bool recommend,
                                                             @Query("after_id") Long afterId);


    /**
     * Get the category's articles feeds
     *
     * @return An observable that emits the response that wraps a list of {@link CollectModel}
     */
    @GET("{user_id}/ichiba_lvl{level}_genre_collect_feed")
    Observable<ApiResponse<List<CollectModel>>> getGenreCollectFeed(@Path("user_id") Long userId,
                                                                    @Path("level") int level,
                                                                    @Query("after_id") Long afterId,
                                                                    @QueryMap Map<String, String> options);


    /**
     * Optionally narrowed by category_lv1_id and is_in_collection_id, each dropped when null;
     * getCategoryCollects hits the same endpoint as a Call.
     */
    @GET("{user_id}/collects")
    Observable<ApiResponse<List<CollectModel>>> getRxUserCollects(@Path("user_id") Long userId,
                                                                     @Query("after_id") Long afterId,
                                                                     @Query("category_lv1_id") Long categoryId,
                                                                     @Query("is_in_collection_id") Long collectionId);

    /**
     * Call version of getRxUserCollects with identical parameters.
     */
    @GET("{user_id}/collects")
    Call<ApiResponse<List<CollectModel>>> getCategoryCollects(@Path("user_id") Long userId,
                                                              @Query("after_id") Long afterId,
                                                              @Query("category_lv1_id") Long categoryId,
                                                              @Query("is_in_collection_id") Long collectionId);

    /**
     * Form-encoded PUT with end_date sent as the string given; the response wraps a Boolean.
     */
    @FormUrlEncoded
    @PUT("{user_id}/notifications_read")
    Call<ApiResponse<Boolean>> updateNotificationsRead(@Path("user_id") Long userId,
                                                       @Field("end_date") String endDate);


    /**
     * Coordinate lists page with a string after_key instead of a numeric after_id.
     */
    @GET("{user_id}/likes_coordinates")
    Observable<ApiResponse<List<CoordinateModel>>> getLikedCoordinates(@Path("user_id") Long userId,
                                                                       @Query("after_key") String afterKey,
                                                                       @Query("api_version") Integer apiVersion);

    /**
     * service is passed through as a string query, and after_id pages the results.
     */
    @GET("{user_id}/social_friends")
    Observable<ApiResponse<List<UserModel>>> getSocialFriends(@Path("user_id") Long userId,
                                                              @Query("service") String service,
                                                              @Query("after_id") Long afterId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "{user_id}", hasBody = true)
    Observable<ApiResponse> deleteUser(@Path("user_id") Long userId,
                                       @Field("reason") String reason,
                                       @Field("note") String note);

    /**
     * Posts the same five form fields as createUser, but to the user_type path of an existing user
     * id.
     */
    @FormUrlEncoded
    @POST("{user_id}/user_type")
    Observable<ApiResponse<UserModel>> registerUserType(@Path("user_id") Long userId,
                                                        @Field("username") String gid,
                                                        @Field("fullname") String fullName,
                                                        @Field("room_notification") ApiParam.Bool bool,
                                                        @Field("token") String token,
                                                        @Field("picture_id") Long picture_id);

    /**
     * status is sent as a string query, and after_key pages the results as in getLikedCoordinates.
     */
    @GET("{user_id}/coordinates")
    Observable<ApiResponse<List<CoordinateModel>>> getCoordinates(@Path("user_id") Long userId,
                                                                  @Query("status") String status,
                                                                  @Query("after_key") String afterKey,
                                                                  @Query("api_version") Integer apiVersion);

    /**
     * fullname is a fixed field and every other setting comes from options; Retrofit turns each
     * map entry into a form field and throws IllegalArgumentException on a null key or value.
     */
    @FormUrlEncoded
    @PUT("{user_id}/basic_settings")
    Observable<ApiResponse<UserModel>> updateBasicSettings(@Path("user_id") Long userId,
                                                           @Field("fullname") String fullName,
                                                           @FieldMap Map<String, Object> options);

    @GET("{user_id}/notification_settings")
    Observable<ApiResponse<NotificationSettingsModel>> getNotificationSettings(@Path("user_id") Long userId);

    @GET("{user_id}/can_post_coordinate")
    Observable<ApiResponse<CoordinatePermissionModel>> getCoordinatePermission(@Path("user_id") Long userId);

    /**
     * The argument named currentUserId fills {user_id}, and the result is a list of category
     * models.
     */
    @GET("{user_id}/category")
    Observable<ApiResponse<List<IchibaCategoryModel>>> getUserCategory(@Path("user_id") Long currentUserId);

    /**
     * The path sits under user/ rather than {user_id}, so no id is passed; calc_month is sent as
     * the string given.
     */
    @GET("user/sales")
    Call<ApiResponse<AffiliateModel>> getSalesSummary(@Query("calc_month") String calcMonth, @Query("api_version") Integer apiVersion);

    /**
     * Argument names differ from the query keys: since goes out as followers, until as collects
     * and sort as rank; each null argument is dropped.
     */
    @GET("user/search")
    Observable<ApiResponse<List<UserModel>>> getRxUserSearch(@Query("query") String searchText,
                                                         @Query("interest_id") String interestId,
                                                         @Query("followers") Long since,
                                                         @Query("collects") Long until,
                                                         @Query("rank") String sort,
                                                         @Query("page") Long page);

}
