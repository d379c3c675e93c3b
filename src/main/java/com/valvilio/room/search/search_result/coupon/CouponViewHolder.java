package com.valvilio.room.search.search_result.coupon;

import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.AndroidResource;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class CouponViewHolder extends RecyclerView.ViewHolder {

    CouponView couponView;
    @Inject
    AndroidResource androidResource;

    CouponViewHolder(CouponView couponView) {
        super(couponView);
        // Injection runs here, so androidResource is set before the adapter binds the row.
        RoomApp.netComponent.inject(this);

        this.couponView = couponView;
    }
}
