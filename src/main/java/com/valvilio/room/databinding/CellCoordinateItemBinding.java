package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class CellCoordinateItemBinding extends ViewDataBinding {
    public final android.widget.Button btnGoToIchiba;
    public final androidx.cardview.widget.CardView itemCardView;
    public final android.widget.ImageView ivItemImage;
    public final android.widget.LinearLayout llBrand;
    public final android.widget.LinearLayout llIchibaItemContainer;
    public final android.widget.LinearLayout llNonIchibaItemContainer;
    public final android.widget.LinearLayout llShop;
    public final android.widget.TextView tvBrandName;
    public final android.widget.TextView tvIchibaItemSize;
    public final android.widget.TextView tvItemGenreLv1;
    public final android.widget.TextView tvItemName;
    public final android.widget.TextView tvItemPrice;
    public final android.widget.TextView tvItemStatus;
    public final android.widget.TextView tvNonIchibaItemSize;
    public final android.widget.TextView tvShopName;

    protected CellCoordinateItemBinding(Object _bindingComponent, View _root,
            android.widget.Button btnGoToIchiba,
            androidx.cardview.widget.CardView itemCardView,
            android.widget.ImageView ivItemImage,
            android.widget.LinearLayout llBrand,
            android.widget.LinearLayout llIchibaItemContainer,
            android.widget.LinearLayout llNonIchibaItemContainer,
            android.widget.LinearLayout llShop,
            android.widget.TextView tvBrandName,
            android.widget.TextView tvIchibaItemSize,
            android.widget.TextView tvItemGenreLv1,
            android.widget.TextView tvItemName,
            android.widget.TextView tvItemPrice,
            android.widget.TextView tvItemStatus,
            android.widget.TextView tvNonIchibaItemSize,
            android.widget.TextView tvShopName) {
        super(_bindingComponent, _root, 0);
        this.btnGoToIchiba = btnGoToIchiba;
        this.itemCardView = itemCardView;
        this.ivItemImage = ivItemImage;
        this.llBrand = llBrand;
        this.llIchibaItemContainer = llIchibaItemContainer;
        this.llNonIchibaItemContainer = llNonIchibaItemContainer;
        this.llShop = llShop;
        this.tvBrandName = tvBrandName;
        this.tvIchibaItemSize = tvIchibaItemSize;
        this.tvItemGenreLv1 = tvItemGenreLv1;
        this.tvItemName = tvItemName;
        this.tvItemPrice = tvItemPrice;
        this.tvItemStatus = tvItemStatus;
        this.tvNonIchibaItemSize = tvNonIchibaItemSize;
        this.tvShopName = tvShopName;
    }
}
