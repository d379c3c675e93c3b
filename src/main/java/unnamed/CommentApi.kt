/*
 * Retrofit service for deleting comments and posting comments on collections, collects and
 * coordinates. Some calls are suspend functions that return the ApiResponse directly, and others
 * return RxJava Singles that send the request only once subscribed. The paths are relative and
 * resolve against the base URL of the Retrofit instance that creates this interface.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import io.reactivex.Single
import okhttp3.RequestBody

interface CommentApi {

    /**
     * Both id-based deletes hit the same bare id path. This one suspends and declares a non-null
     * String payload.
     */
    @DELETE("{comment_id}")
    suspend fun deleteComment(
        @Path("comment_id") commentId: Long
    ): ApiResponse<String>

    /**
     * Single variant of the same request, with a nullable String payload.
     */
    @DELETE("{comment_id}")
    fun removeComment(@Path("comment_id") commentId: Long): Single<ApiResponse<String?>>

    /**
     * collection comment
     */
    @FormUrlEncoded
    @POST("comment/collection")
    fun createCollectionComment(
        @Field("collection_id") collectionId: Long?,
        @Field("content") content: String?
    ): Single<ApiResponse<CommentModel?>>

    /**
     * Form-encoded, so each Field goes into the body as a key=value pair, and Retrofit leaves out
     * a field whose value is null.
     */
    @FormUrlEncoded
    @POST("comment/collect")
    suspend fun createCollectComment(
        @Field("collect_id") collectId: Long,
        @Field("content") content: String?
    ): ApiResponse<CommentModel>


    /**
     * coordinate comment
     */
    @POST("comment/coordinate")
    fun postCoordinateComment(
        @Query("api_version") apiVersion: Int,
        @Body rawData: RequestBody?
    ): Single<ApiResponse<CoordinateCommentModel?>>

    /**
     * Coordinate comments are deleted by a uuid string placed in the middle of the path, not by a
     * numeric id.
     */
    @DELETE("comment/{comment_uuid}/coordinate")
    fun deleteCoordinateComment(@Path("comment_uuid") commentUUID: String): Single<ApiResponse<String>>
}
