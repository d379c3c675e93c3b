package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class FooterCoordinateDetailBinding extends ViewDataBinding {
    public final LinearLayout mboundView2;
    public final LinearLayout mboundView3;
    public final TextView btnGoToCoordinateItems;
    public final Button btnPost;
    public final ImageView mboundView6;
    public final LinearLayout rootLayout;
    public final LinearLayout llEditDeleteButtons;
    public final LinearLayout mboundView4;
    public final LinearLayout mboundView5;
    public final LinearLayout llPreviewFooter;
    public final TextView mboundView7;

    protected FooterCoordinateDetailBinding(Object _bindingComponent, View _root,
            LinearLayout mboundView2,
            LinearLayout mboundView3,
            TextView btnGoToCoordinateItems,
            Button btnPost,
            ImageView mboundView6,
            LinearLayout rootLayout,
            LinearLayout llEditDeleteButtons,
            LinearLayout mboundView4,
            LinearLayout mboundView5,
            LinearLayout llPreviewFooter,
            TextView mboundView7) {
        super(_bindingComponent, _root, 0);
        this.mboundView2 = mboundView2;
        this.mboundView3 = mboundView3;
        this.btnGoToCoordinateItems = btnGoToCoordinateItems;
        this.btnPost = btnPost;
        this.mboundView6 = mboundView6;
        this.rootLayout = rootLayout;
        this.llEditDeleteButtons = llEditDeleteButtons;
        this.mboundView4 = mboundView4;
        this.mboundView5 = mboundView5;
        this.llPreviewFooter = llPreviewFooter;
        this.mboundView7 = mboundView7;
    }
}
