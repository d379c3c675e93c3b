package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ViewCoordinateIchibaItemBinding extends ViewDataBinding {
    public final LinearLayout ichibaItemContainer;
    public final LinearLayout ichibaItemContentContainer;
    public final ImageView ivLike;
    public final ImageView ivIchibaItemThumbnail;
    public final TextView tvIchibaItemTitle;
    public final TextView tvPrice;
    public final TextView tvLikeCount;
    public final TextView tvIchibaShopName;
    public final ImageView btnRemoveIchibaItem;

    protected ViewCoordinateIchibaItemBinding(Object _bindingComponent, View _root,
            LinearLayout ichibaItemContainer,
            LinearLayout ichibaItemContentContainer,
            ImageView ivLike,
            ImageView ivIchibaItemThumbnail,
            TextView tvIchibaItemTitle,
            TextView tvPrice,
            TextView tvLikeCount,
            TextView tvIchibaShopName,
            ImageView btnRemoveIchibaItem) {
        super(_bindingComponent, _root, 0);
        this.ichibaItemContainer = ichibaItemContainer;
        this.ichibaItemContentContainer = ichibaItemContentContainer;
        this.ivLike = ivLike;
        this.ivIchibaItemThumbnail = ivIchibaItemThumbnail;
        this.tvIchibaItemTitle = tvIchibaItemTitle;
        this.tvPrice = tvPrice;
        this.tvLikeCount = tvLikeCount;
        this.tvIchibaShopName = tvIchibaShopName;
        this.btnRemoveIchibaItem = btnRemoveIchibaItem;
    }
}
