package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import com.valvilio.room.R;

public abstract class ListItemIchibaItemBinding extends ViewDataBinding {
    public final android.widget.TextView btnSelect;
    public final android.widget.ImageView ivItemImage;
    public final android.widget.FrameLayout selectButtonContainer;
    public final android.view.View selectedView;
    public final android.widget.TextView tvItemName;
    public final android.widget.TextView tvItemPrice;
    public final android.widget.TextView tvItemStatus;
    public final android.widget.TextView tvCategoryTag;
    public final android.widget.TextView tvShopName;

    protected ListItemIchibaItemBinding(Object _bindingComponent, View _root,
            android.widget.TextView btnSelect,
            android.widget.ImageView ivItemImage,
            android.widget.FrameLayout selectButtonContainer,
            android.view.View selectedView,
            android.widget.TextView tvItemName,
            android.widget.TextView tvItemPrice,
            android.widget.TextView tvItemStatus,
            android.widget.TextView tvCategoryTag,
            android.widget.TextView tvShopName) {
        super(_bindingComponent, _root, 0);
        this.btnSelect = btnSelect;
        this.ivItemImage = ivItemImage;
        this.selectButtonContainer = selectButtonContainer;
        this.selectedView = selectedView;
        this.tvItemName = tvItemName;
        this.tvItemPrice = tvItemPrice;
        this.tvItemStatus = tvItemStatus;
        this.tvCategoryTag = tvCategoryTag;
        this.tvShopName = tvShopName;
    }
}
