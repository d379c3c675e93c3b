package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ActivityCollectCompleteBinding extends ViewDataBinding {
    public final android.widget.LinearLayout btnNewCollection;
    public final android.widget.ImageView ivCollectImage;
    public final android.widget.ImageView ivFacebook;
    public final android.widget.ImageView ivInstagram;
    public final android.widget.ImageView ivLine;
    public final android.widget.ImageView ivTwitter;
    public final android.widget.ImageView ivViber;
    public final android.widget.LinearLayout llExploreContainedCollection;
    public final android.widget.ProgressBar pb;
    public final androidx.recyclerview.widget.RecyclerView rvCollection;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.TextView tvAddToCollection;
    public final android.widget.TextView tvBtnNewCollection;
    public final android.widget.TextView tvCollection;
    public final android.widget.TextView tvCompleteMessage;

    protected ActivityCollectCompleteBinding(Object _bindingComponent, View _root,
            android.widget.LinearLayout btnNewCollection,
            android.widget.ImageView ivCollectImage,
            android.widget.ImageView ivFacebook,
            android.widget.ImageView ivInstagram,
            android.widget.ImageView ivLine,
            android.widget.ImageView ivTwitter,
            android.widget.ImageView ivViber,
            android.widget.LinearLayout llExploreContainedCollection,
            android.widget.ProgressBar pb,
            androidx.recyclerview.widget.RecyclerView rvCollection,
            androidx.core.widget.NestedScrollView scrollView,
            android.widget.TextView tvAddToCollection,
            android.widget.TextView tvBtnNewCollection,
            android.widget.TextView tvCollection,
            android.widget.TextView tvCompleteMessage) {
        super(_bindingComponent, _root, 0);
        this.btnNewCollection = btnNewCollection;
        this.ivCollectImage = ivCollectImage;
        this.ivFacebook = ivFacebook;
        this.ivInstagram = ivInstagram;
        this.ivLine = ivLine;
        this.ivTwitter = ivTwitter;
        this.ivViber = ivViber;
        this.llExploreContainedCollection = llExploreContainedCollection;
        this.pb = pb;
        this.rvCollection = rvCollection;
        this.scrollView = scrollView;
        this.tvAddToCollection = tvAddToCollection;
        this.tvBtnNewCollection = tvBtnNewCollection;
        this.tvCollection = tvCollection;
        this.tvCompleteMessage = tvCompleteMessage;
    }
}
