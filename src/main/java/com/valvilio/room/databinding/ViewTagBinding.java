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

public abstract class ViewTagBinding extends ViewDataBinding {
    public final FrameLayout editableTagContainer;
    public final ImageView ivCloseTag;
    public final ImageView ivEditTag;
    public final FrameLayout previewTagContainer;
    public final LinearLayout previewTagContentContainer;
    public final LinearLayout tagRootLayout;
    public final LinearLayout tagContentContainer;
    public final TextView tvBrand;
    public final TextView tvEditableBrand;
    public final TextView tvEditablePrice;
    public final TextView tvPrice;

    protected ViewTagBinding(Object _bindingComponent, View _root,
            FrameLayout editableTagContainer,
            ImageView ivCloseTag,
            ImageView ivEditTag,
            FrameLayout previewTagContainer,
            LinearLayout previewTagContentContainer,
            LinearLayout tagRootLayout,
            LinearLayout tagContentContainer,
            TextView tvBrand,
            TextView tvEditableBrand,
            TextView tvEditablePrice,
            TextView tvPrice) {
        super(_bindingComponent, _root, 0);
        this.editableTagContainer = editableTagContainer;
        this.ivCloseTag = ivCloseTag;
        this.ivEditTag = ivEditTag;
        this.previewTagContainer = previewTagContainer;
        this.previewTagContentContainer = previewTagContentContainer;
        this.tagRootLayout = tagRootLayout;
        this.tagContentContainer = tagContentContainer;
        this.tvBrand = tvBrand;
        this.tvEditableBrand = tvEditableBrand;
        this.tvEditablePrice = tvEditablePrice;
        this.tvPrice = tvPrice;
    }
}
