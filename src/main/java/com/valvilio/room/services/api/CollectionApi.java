/*
 * Retrofit endpoints for collections: list and pickup feeds, detail, the collects inside one,
 * creating, updating, deleting, and adding a collect. Lists page by after_id, and null boxed
 * parameters drop out of the query or form.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CollectionApi {
    /**
     * Lists the collects inside one collection, paged by after_id.
     */
    @GET("{collection_id}/collects")
    Observable<ApiResponse<List<CollectModel>>> getCollectionCollects(@Path("collection_id") Long collectionId,
                                                                      @Query("after_id") Long afterId);

    /**
     * Same pickup path as getPickupCollectionsByCategory, which sends no limit.
     */
    @GET("collection/pickup")
    Observable<ApiResponse<List<CollectionModel>>> getPickupCollections(@Query("category_id") Long categoryId,
                                                                        @Query("after_id") Long afterId,
                                                                        @Query("limit") Integer limit);

    /**
     * fetchCollection and getCollectionDetail read the same path, one as a Call and one as an
     * Observable.
     */
    @GET("{collection_id}")
    Call<ApiResponse<CollectionModel>> fetchCollection(@Path("collection_id") Long collectionId);

    /**
     * exclude_categories is sent as one string; types, after_id and limit are boxed, so null
     * leaves them out.
     */
    @GET("collection")
    Call<ApiResponse<List<CollectionModel>>> getCollections(@Query("category_id") Long categoryId,
                                                            @Query("types") Integer types,
                                                            @Query("after_id") Long lastItemId,
                                                            @Query("limit") Integer limit,
                                                            @Query("exclude_categories") String excludeCategories);

    /**
     * Sends the new name, about, category, icon and the added_collects and omitted_collects
     * strings in one form-encoded PUT; any null field is left out of the body.
     */
    @FormUrlEncoded
    @PUT("{collection_id}")
    Call<ApiResponse<CollectionModel>> updateCollection(@Path("collection_id") Long collectionId,
                                                        @Field("name") String name,
                                                        @Field("about") String about,
                                                        @Field("category_id") Long categoryId,
                                                        @Field("img_icon") Long imgIcon,
                                                        @Field("added_collects") String addedcollects,
                                                        @Field("omitted_collects") String omittedcollects);

    /**
     * collects is a single string field, and the new collection comes back in data.
     */
    @FormUrlEncoded
    @POST("collection")
    Call<ApiResponse<CollectionModel>> createCollection(@Field("name") String name,
                                                        @Field("about") String about,
                                                        @Field("category_id") Long categoryId,
                                                        @Field("img_icon") Long imgIcon,
                                                        @Field("collects") String collectIds);

    @GET("{collection_id}")
    Observable<ApiResponse<CollectionModel>> getCollectionDetail(@Path("collection_id") Long collectionId);


    @GET("collection/pickup")
    Observable<ApiResponse<List<CollectionModel>>> getPickupCollectionsByCategory(@Query("category_id") Long categoryId,
                                                                                  @Query("after_id") Long afterId);

    /**
     * Adds one collect to a collection; the response data is a plain string.
     */
    @FormUrlEncoded
    @POST("{collection_id}/collect")
    Observable<ApiResponse<String>> postCollectToCollection(@Path("collection_id") Long collectionId,
                                                           @Field("collect_id") Long collectId);

    /**
     * A Call, so the caller chooses between a blocking execute and an async enqueue.
     */
    @DELETE("{collection_id}")
    Call<ApiResponse<String>> deleteCollection(@Path("collection_id") Long collectionId);
}
