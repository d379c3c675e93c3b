/*
 * Retrofit interface for two coupon endpoints; each returns an RxJava Observable whose HTTP
 * request runs when it is subscribed.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.CouponAcquisitionModel;
import com.valvilio.room.model.QueryCouponModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Define a subset of SmartCoupon APIs which are needed by this application.
 */

public interface SmartCouponApi {

    /**
     * Both values go out as URL query parameters, and a null String drops its parameter from the
     * URL.
     */
    @GET("SmartCoupon/QueryTargetingV3")
    Observable<QueryCouponModel> queryTargeting(
            @Query("sid") String sid,
            @Query("query") String query
    );

    /**
     * silo, item_id, scPgid and scMcid are primitives, so they are always sent, zero included;
     * only the String arguments drop out when null.
     */
    @GET("SmartCoupon/CouponAcquisitionV3")
    Observable<CouponAcquisitionModel> getCouponAcquisition(
            @Query("sid") int silo,
            @Query("iid") int item_id,
            @Query("sc_pgid") int scPgid,
            @Query("vid") String vid,
            @Query("sc_clid") String scClid,
            @Query("sc_mcid") long scMcid,
            @Query("sc_sid") String scSid,
            @Query("sc_wcid") String scWcid
    );

}
