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

public abstract class CellWidgetUserListBinding extends ViewDataBinding {
    public final TextView btnNavigate;
    public final FrameLayout flButtonContainer;
    public final ImageView ivUserImage;
    public final ImageView mboundView4;
    public final LinearLayout llUserRankContainer;
    public final TextView tvShopDescription;
    public final TextView tvUserJobTitle;
    public final TextView tvUserName;
    public final LinearLayout llRoot;

    protected CellWidgetUserListBinding(Object _bindingComponent, View _root,
            TextView btnNavigate,
            FrameLayout flButtonContainer,
            ImageView ivUserImage,
            ImageView mboundView4,
            LinearLayout llUserRankContainer,
            TextView tvShopDescription,
            TextView tvUserJobTitle,
            TextView tvUserName,
            LinearLayout llRoot) {
        super(_bindingComponent, _root, 0);
        this.btnNavigate = btnNavigate;
        this.flButtonContainer = flButtonContainer;
        this.ivUserImage = ivUserImage;
        this.mboundView4 = mboundView4;
        this.llUserRankContainer = llUserRankContainer;
        this.tvShopDescription = tvShopDescription;
        this.tvUserJobTitle = tvUserJobTitle;
        this.tvUserName = tvUserName;
        this.llRoot = llRoot;
    }
}
