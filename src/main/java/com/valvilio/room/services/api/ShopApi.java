/*
 * Fetches a page of a shop's items. The shop id alone forms the path, and page and original_photo
 * are primitive longs, so both are always sent.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.ShopItemModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopApi {

    @GET("{room_shop_id}")
    Observable<ApiResponse<ShopItemModel>> getShopItems(@Path("room_shop_id") final long roomShopId,
                                                        @Query("page") final long page,
                                                        @Query("original_photo") final long inCoord);

}
