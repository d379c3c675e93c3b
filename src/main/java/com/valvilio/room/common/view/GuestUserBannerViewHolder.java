/*
 * Holds the guest banner's two text views, bound by ButterKnife from the given view during
 * construction.
 */
package com.valvilio.room.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GuestUserBannerViewHolder {
    public TextView guestMessage;

    public TextView toSso;

    public GuestUserBannerViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
