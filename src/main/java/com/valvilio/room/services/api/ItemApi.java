/*
 * Declares item lookups by item code, by item id, by name search with page and limit, and by shop
 * item URL, each returning ItemModel data inside ApiResponse. Every method returns an Observable
 * except searchItemsByNameCall, which returns a Call. The versioned variants add an optional
 * api_version Integer that Retrofit omits when null, so passing null sends the same query as the
 * unversioned sibling.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.ItemModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ItemApi {

    /**
     * getItemByCode and getRxItemFromItemCode build the identical request; getItemFromItemCode
     * adds api_version.
     */
    @GET("item/from_item_code")
    Observable<ApiResponse<ItemModel>> getItemByCode(@Query("item_code") final String code);

    /**
     * keywordSearch, page and limit are nullable, and a null value is left out of the query.
     */
    @GET("item/search_by_name")
    Call<ApiResponse<List<ItemModel>>> searchItemsByNameCall(@Query("keywordSearch") final String keyword,
                                                             @Query("page") final Integer page,
                                                             @Query("limit") final Integer limit);

    /**
     * The whole relative path is the item id, so the request resolves directly under the base URL
     * of the Retrofit instance serving this interface; an id of 42 requests "42" relative to that
     * base.
     */
    @GET("{item_id}")
    Observable<ApiResponse<ItemModel>> getItem(@Path("item_id") final Long itemId);

    @GET("{item_id}")
    Observable<ApiResponse<ItemModel>> getItemWithVersion(@Path("item_id") final Long itemId,
                                                          @Query("api_version") final Integer apiVersion);

    @GET("item/from_item_code")
    Observable<ApiResponse<ItemModel>> getRxItemFromItemCode(@Query("item_code") final String code);

    @GET("item/from_item_code")
    Observable<ApiResponse<ItemModel>> getItemFromItemCode(@Query("item_code") final String code,
                                                     @Query("api_version") final Integer apiVersion);

    @GET("item/search_by_name")
    Observable<ApiResponse<List<ItemModel>>> searchRxByKeyword(@Query("keywordSearch") final String keyword,
                                                               @Query("page") final Integer page,
                                                               @Query("limit") final Integer limit,
                                                               @Query("api_version") final Integer apiVersion);

    /**
     * Resolves a shop item page link to its item.
     */
    @GET("item/from_item_url")
    Observable<ApiResponse<ItemModel>> getItemByUrl(@Query("item_url") final String itemUrl);

}
