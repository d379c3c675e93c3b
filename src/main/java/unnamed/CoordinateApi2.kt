/*
 * Declares the coordinate HTTP calls: paged list reads, single reads, uploads, updates and
 * deletes, like and unlike, comments, likers, similar and related items, and the color, genre and
 * brand lists. Retrofit builds the implementation from the annotations. It resolves each relative
 * path against its base URL and fills {coordinate_uuid} or {user_id} from the matching @Path
 * argument. Suspend methods send their request when called and throw on a non-2xx status or a
 * network failure. Observable methods send nothing until subscribed and send again on each new
 * subscription, which toLiveData makes every time its LiveData becomes active. The upload sends
 * the image as one part plus one part per PartMap entry, named by its key; @JvmSuppressWildcards
 * keeps a wildcard out of the map's value type, which Retrofit would otherwise reject.
 */
package unnamed

import retrofit2.http.POST

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CoordinateShareModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.model.coordinate.CoordinateColorModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Retrofit endpoints for coordinates. Most reads come in a suspend form and in a form returning
 * Observable, with the same path and query names. List endpoints page with limit and after_key. Retrofit
 * leaves a null query value out of the URL, so a first page goes out without after_key.
 * getSimilarItems defaults api_version to 2, and getCoordinateSearch defaults limit to 20 and sort
 * to release.
 */
interface CoordinateApi2 {
    // feeds
    @GET("{user_id}/coordinate_feeds")
    suspend fun getUserCoordinateFeeds(
            @Path("user_id") userId: Long,
            @Query("limit") limit: Int,
            @Query("after_key") afterKey: String?,
    ): ApiResponse<List<CoordinateModel>>

    // search
    @GET("coordinate/search")
    suspend fun getCoordinateSearch(
            @Query("keyword") keyword: String,
            @Query("limit") limit: Int? = 20,
            @Query("sort") sort: String = "release",
            @Query("after_key") afterKey: String? = null
    ): ApiResponse<List<CoordinateModel>>

    // pickup
    @GET("coordinate/pickup")
    suspend fun getPickupCoordinates(
            @Query("limit") limit: Int,
            @Query("after_key") afterKey: String?
    ): ApiResponse<List<CoordinateModel>>

    // coordinates
    @GET("coordinate")
    suspend fun getCoordinates(
            @Query("model_category") category: String?,
            @Query("after_key") afterKey: String?,
            @Query("limit") limit: Int?,
    ): ApiResponse<List<CoordinateModel>>

    // get coordinate by uuid
    @GET("coordinate/{coordinate_uuid}")
    suspend fun getCoordinate(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int
    ): ApiResponse<CoordinateModel>

    // coordinate html
    @GET("coordinates/{coordinate_uuid}/html")
    suspend fun getCoordinateShareHtml(
            @Path("coordinate_uuid") uuid: String
    ): ApiResponse<CoordinateShareModel>

    // coordinate image upload
    @POST("coordinate/cdImage")
    @Multipart
    suspend fun uploadCoordinateImage(
            @Part image: MultipartBody.Part,
            @PartMap params: Map<String, @JvmSuppressWildcards Any?>,
            @Query("api_version") apiVersion: Int
    ): ApiResponse<CoordinateModel>

    // delete coordinate by uuid
    @DELETE("coordinate/{coordinate_uuid}")
    suspend fun deleteCoordinate(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int
    ): ApiResponse<String>

    /**
     * Liking and unliking use one path and differ only in HTTP method: POST here, DELETE in
     * unlikeCoordinate and unlikeCoordinateCall. Retrofit parses a 2xx body into
     * ApiResponse<String> and returns it once the response arrives. A non-2xx status is thrown as
     * an HttpException instead of being returned, so a caller that reads only the ApiResponse
     * never sees a rejected like; it has to catch the exception. Because the uuid goes into the
     * path, a coordinate is liked or unliked only through its path segment, with no body or query.
     */
    @POST("coordinate/{coordinate_uuid}/like")
    suspend fun likeCoordinate(
            @Path("coordinate_uuid") coordinateUUID: String
    ): ApiResponse<String>

    // unlikes
    @DELETE("coordinate/{coordinate_uuid}/like")
    suspend fun unlikeCoordinate(
            @Path("coordinate_uuid") coordinateUUID: String
    ): ApiResponse<String>

    // delete coordinate by uuid
    @DELETE("coordinate/{coordinate_uuid}")
    fun deleteCoordinateCall(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int
    ): Observable<ApiResponse<String>>

    // similar items
    @GET("coordinate/{coordinate_uuid}/similar_items")
    fun getSimilarItems(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int = 2
    ): Observable<ApiResponse<List<RecommendItemModel>>>

    // coordinate comments
    @GET("coordinate/{coordinate_uuid}/comments")
    fun getCoordinateComments(
            @Path("coordinate_uuid") uuid: String,
            @Query("limit") limit: Int?,
            @Query("after_key") afterKey: String?,
            @Query("api_version") apiVersion: Int
    ): Observable<ApiResponse<List<CoordinateCommentModel>>>

    // get coordinate by uuid
    @GET("coordinate/{coordinate_uuid}")
    fun getCoordinateCall(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int
    ): Observable<ApiResponse<CoordinateModel>>

    /**
     * All four queries are non-null Strings, so each one is always written into the URL. There are
     * no defaults here, unlike getSimilarItems and getCoordinateSearch, so every caller has to
     * supply all four values. Each genre level takes its whole ID set as one string, so a caller
     * holding several IDs has to join them before the call, in whatever form the server accepts.
     * The request goes out only when the Observable is subscribed and goes out again on every
     * later subscription. Wrapped in toLiveData, that means a fresh fetch each time the LiveData
     * gains an active observer after having none.
     */
    @GET("coordinate/related_coordinate")
    fun getRelatedCoordinates(
            @Query("source_coordinate_uuid") uuid: String,
            @Query("genre_lv1_ids") genreLv1Ids: String,
            @Query("genre_lv2_ids") genreLv2Ids: String,
            @Query("model_category") category: String
    ): Observable<ApiResponse<List<CoordinateModel>>>

    /**
     * This is the same endpoint as likeCoordinate, but it returns Observable instead of suspending, for
     * callers that use Observable callbacks such as toLiveData.
     */
    @POST("coordinate/{coordinate_uuid}/like")
    fun likeCoordinateCall(
            @Path("coordinate_uuid") coordinateUUID: String
    ): Observable<ApiResponse<String>>

    // unlikes
    @DELETE("coordinate/{coordinate_uuid}/like")
    fun unlikeCoordinateCall(
            @Path("coordinate_uuid") coordinateUUID: String
    ): Observable<ApiResponse<String>>

    // likes
    @GET("coordinate/{coordinate_uuid}/likes")
    fun getCoordinateLikes(
            @Path("coordinate_uuid") uuid: String,
            @Query("after_key") afterKey: String?
    ): Observable<ApiResponse<List<NewUserModel>>>

    // search
    @GET("coordinate/search")
    fun searchCoordinatesCall(
            @Query("keyword") keyword: String,
            @Query("limit") limit: Int?,
            @Query("sort") sort: String,
            @Query("after_key") afterKey: String
    ): Observable<ApiResponse<List<CoordinateModel>>>

    // coordinate update
    @PUT("coordinate/{coordinate_uuid}")
    fun updateCoordinate(
            @Path("coordinate_uuid") uuid: String,
            @Query("api_version") apiVersion: Int,
            @Body rawData: RequestBody
    ): Observable<ApiResponse<CoordinateModel>>

    // colors
    @GET("coordinate/colors")
    fun getCoordinateColors(): Observable<ApiResponse<List<CoordinateColorModel>>>

    // genres
    @GET("coordinate/genres")
    fun getCoordinateGenres(): Observable<ApiResponse<List<CoordinateGenreModel>>>

    // brands
    @GET("coordinate/brands")
    fun getCoordinateBrands(): Observable<ApiResponse<List<CoordinateBrandModel>>>

}
