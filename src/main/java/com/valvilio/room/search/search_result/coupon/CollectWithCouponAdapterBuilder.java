/*
 * Holds the context and collect adapter that a CollectWithCouponAdapter needs; create() returns a
 * builder with both fields null.
 */
package com.valvilio.room.search.search_result.coupon;

import android.content.Context;

import com.valvilio.room.common.collect.CollectAdapter;

public class CollectWithCouponAdapterBuilder {

    public Context context;
    public CollectAdapter collectAdapter;

    public static CollectWithCouponAdapterBuilder create() {
        return new CollectWithCouponAdapterBuilder();
    }
}
