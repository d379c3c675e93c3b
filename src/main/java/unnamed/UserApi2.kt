/*
 * Describes user-scoped HTTP endpoints for Retrofit, where each relative path begins with the user
 * id. Every call suspends. Each one returns its payload inside an ApiResponse, except
 * markNotificationsRead, which has no result value. Retrofit builds each request from the
 * annotations, adding Query values to the URL and leaving out any whose value is null.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.api.model.notifications.UnreadNotificationsInfoApiModel
import com.valvilio.room.services.api.model.notifications.UserActivityNotificationApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import unnamed.ImageUploadUtils.BooleanFlag

/** User APIs
 */
interface UserApi2 {
    /**
     * Unless the caller overrides it, api_version=4 is sent with every call.
     */
    @GET("{user_id}")
    suspend fun getUser(
        @Path("user_id") userId: Long,
        @Query("api_version") apiVersion: Int = 4
    ): ApiResponse<UserModel>

    /**
     * With only the id given, the request carries api_version=2, filters=affiliate, limit=20 and
     * offset=0. Passing filters as null drops that parameter entirely.
     */
    @GET("{user_id}/notifications")
    suspend fun getUserNotifications(
        @Path("user_id") userId: Long,
        @Query("api_version") apiVersion: Int = 2,
        @Query("filters") filters: String? = "affiliate",
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0
    ): ApiResponse<List<UserActivityNotificationApiModel>>

    @GET("{user_id}/count_unread_news_notification")
    suspend fun getUnreadNotificationsCount(@Path("user_id") userId: Long):
            ApiResponse<UnreadNotificationsInfoApiModel>

    /**
     * FormUrlEncoded puts end_date in the POST body as a form field rather than in the URL.
     */
    @POST("{user_id}/notifications_read")
    @FormUrlEncoded
    suspend fun markNotificationsRead(
        @Path("user_id") userId: Long,
        @Field("end_date") endDateStr: String?)

    /**
     * Every query value here is nullable, so a caller can page with after_id alone and omit
     * category, limit and version.
     */
    @GET("{user_id}/collection_feeds")
    suspend fun getCollectionFeeds(
        @Path("user_id") userId: Long,
        @Query("category_id") categoryId: Long?,
        @Query("after_id") afterId: Long?,
        @Query("limit") limit: Int?,
        @Query("api_version") apiVersion: Int?
    ): ApiResponse<List<CollectionModel>>

    /**
     * The BooleanFlag values are turned into query strings by the Retrofit instance's converters.
     */
    @GET("{user_id}/collect_feeds")
    suspend fun getCollectFeeds(
        @Path("user_id") userId: Long,
        @Query("after_id") afterId: Long?,
        @Query("type") type: String?,
        @Query("bundle") bundle: BooleanFlag?,
        @Query("recommend") recommend: BooleanFlag?
    ): ApiResponse<List<CollectModel>>

    // This end point retrives collect feeds
    @GET("{user_id}/ichiba_lvl{level}_genre_collect_feed")
    suspend fun getGenreCollectFeed(
        @Path("user_id") userId: Long,
        @Path("level") level: Int,
        @Query("after_id") afterId: Long?,
        @QueryMap params: Map<String, String>?
    ): ApiResponse<List<CollectModel>>


    /**
     * userId is typed as nullable, but a Path value must not be null, or Retrofit rejects the
     * call. original_photo has no default and must always be given.
     */
    @GET("{user_id}/collects")
    suspend fun getUserCollects(
        @Path("user_id") userId: Long?,
        @Query("after_id") afterId: Long?,
        @Query("category_lv1_id") filterCategoryLvl1Id: Long?,
        @Query("is_in_collection_id") collectionId: Long?,
        @Query("original_photo") originalPhoto: Int,
        @Query("api_version") apiVersion: Int = 1
    ): ApiResponse<List<CollectModel>>

    /**
     * The Authorization header is set per call, and a null token sends no such header.
     */
    @GET("{user_id}/bookmarks")
    suspend fun getBookmarks(
        @Path("user_id") userId: Long,
        @Header("Authorization") token: String?,
        @Query("page") page: Int?
    ): ApiResponse<List<ItemModel>>

    /**
     * Both headers come from the caller, and each one is omitted when null, as is page.
     */
    @GET("{user_id}/purchase_history")
    suspend fun getPurchaseHistory(
        @Path("user_id") userId: Long,
        @Header("Authorization") token: String?,
        @Header("Cookie") rzCookie: String?,
        @Query("page") page: Int?
    ): ApiResponse<List<ItemModel>>
}
