package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import com.valvilio.room.R;

public abstract class CellItemBinding extends ViewDataBinding {
    public final android.widget.Button btnCollect;
    public final android.widget.ImageView imShop;
    public final android.widget.ImageView ivItemImage;
    public final android.widget.TextView tvColleDone;
    public final android.widget.TextView tvItemContent;
    public final android.widget.TextView tvItemPrice;
    public final android.widget.TextView imCollectDone;
    public final android.widget.TextView tvItemStatus;
    public final android.widget.TextView tvShopName;

    protected CellItemBinding(Object _bindingComponent, View _root,
            android.widget.Button btnCollect,
            android.widget.ImageView imShop,
            android.widget.ImageView ivItemImage,
            android.widget.TextView tvColleDone,
            android.widget.TextView tvItemContent,
            android.widget.TextView tvItemPrice,
            android.widget.TextView imCollectDone,
            android.widget.TextView tvItemStatus,
            android.widget.TextView tvShopName) {
        super(_bindingComponent, _root, 0);
        this.btnCollect = btnCollect;
        this.imShop = imShop;
        this.ivItemImage = ivItemImage;
        this.tvColleDone = tvColleDone;
        this.tvItemContent = tvItemContent;
        this.tvItemPrice = tvItemPrice;
        this.imCollectDone = imCollectDone;
        this.tvItemStatus = tvItemStatus;
        this.tvShopName = tvShopName;
    }
}
