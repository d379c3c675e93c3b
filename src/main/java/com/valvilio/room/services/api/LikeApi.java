/*
 * Declares like and unlike requests for collections and for collects, each identified by an id
 * sent as a form field. Likes exist both as Call and as Observable, plus Observable variants typed
 * as ApiResponse<Object>; unlikes exist only as Observables.
 */
package com.valvilio.room.services.api;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface LikeApi {

    @FormUrlEncoded
    @POST("like/collection")
    Call<ApiResponse> likeCollection(@Field("collection_id")
                                             final Long collectionId);

    @FormUrlEncoded
    @POST("like/collection")
    Observable<ApiResponse> likeCollectionObservable(@Field("collection_id")
                                                             final Long collectionId);

    @FormUrlEncoded
    @HTTP(method = "DELETE",
            path = "like/collection",
            hasBody = true)
    Observable<ApiResponse> unlikeCollection(@Field("collection_id")
                                                     final Long collectionId);

    /**
     * Collects use the like/collect path and a collect_id field, separate from the collection
     * endpoints above.
     */
    @FormUrlEncoded
    @POST("like/collect")
    Call<ApiResponse> likeCollect(@Field("collect_id")
                                          final Long collectId);

    @FormUrlEncoded
    @POST("like/collect")
    Observable<ApiResponse> likeCollectObservable(@Field("collect_id")
                                                          final Long collectId);

    @FormUrlEncoded
    @HTTP(method = "DELETE",
            path = "like/collect",
            hasBody = true)
    Observable<ApiResponse> unlikeCollect(@Field("collect_id")
                                                  final Long collectId);

    /**
     * The like requests again, typed for callers that read the response body as ApiResponse<Object>.
     */
    @FormUrlEncoded
    @POST("like/collect")
    Observable<ApiResponse<Object>> postRxLikeCollect(@Field("collect_id") final Long collectId);

    /**
     * This is the collection counterpart of postRxLikeCollect, posting the same request as
     * likeCollectionObservable with a typed response.
     */
    @FormUrlEncoded
    @POST("like/collection")
    Observable<ApiResponse<Object>> postRxLikeCollection(@Field("collection_id") final Long collectionId);

}
