/*
 * Declares one Retrofit request asking the server whether a coupon exists for an item in a shop; a
 * null item or shop id is dropped from the query.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CouponExistModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponApi {

    @GET("coupon/exist")
    Observable<ApiResponse<CouponExistModel>> checkCouponExist(@Query("item_id") final Long itemId,
                                                               @Query("shop_id") final Integer shopId);
}
