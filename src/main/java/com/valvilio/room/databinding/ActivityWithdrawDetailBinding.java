/*
 * Abstract binding for the withdraw detail screen: a header text, a divider view and a
 * RecyclerView of reasons. The arguments headerWithdrawDetail and rvWithdrawReason are stored as
 * headerText and reasonList. The superclass gets 0 observable slots.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityWithdrawDetailBinding extends ViewDataBinding {

    public final View divider;
    public final TextView headerText;
    public final RecyclerView reasonList;

    protected ActivityWithdrawDetailBinding(Object _bindingComponent, View _root, android.view.View divider, android.widget.TextView headerWithdrawDetail, androidx.recyclerview.widget.RecyclerView rvWithdrawReason) {
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.headerText = headerWithdrawDetail;
        this.reasonList = rvWithdrawReason;
    }
}
