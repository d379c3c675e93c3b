/*
 * Retrofit endpoints to post and delete comments on collects, collections and coordinates.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.coordinate.CoordinateCommentModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentApi {
    /**
     * Takes a primitive long, so an ID is always present in the path.
     */
    @DELETE("{comment_id}")
    Observable<ApiResponse<String>> deleteComment(@Path("comment_id") long commentId);

    @FormUrlEncoded
    @POST("comment/collect")
    Observable<ApiResponse<CommentModel>> postCollectComment(@Field("collect_id") long collectId,
                                                             @Field("content") String content);

    @FormUrlEncoded
    @POST("comment/collection")
    Observable<ApiResponse<CommentModel>> postCollectionComment(@Field("collection_id") Long collectionId,
                                                                @Field("content") String content);

    /**
     * Not form-encoded: the caller builds the whole RequestBody, and api_version is always sent as
     * a primitive int.
     */
    @POST("comment/coordinate")
    Observable<ApiResponse<CoordinateCommentModel>> postCoordinateComment(@Query("api_version") int version,
                                                                          @Body RequestBody requestBody);

    /**
     * Coordinate comments are deleted by a UUID string in the path, not by numeric ID.
     */
    @DELETE("comment/{comment_uuid}/coordinate")
    Observable<ApiResponse<String>> deleteCoordinateComment(@Path("comment_uuid") String commentUuid);
}
