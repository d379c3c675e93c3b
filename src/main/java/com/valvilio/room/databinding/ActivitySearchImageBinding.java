package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ActivitySearchImageBinding extends ViewDataBinding {
    public final android.widget.LinearLayout container;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.Button btnEditSearchImage;
    public final android.widget.TextView errorMessageNoResult;
    public final android.widget.ImageView productMatch;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView searchResult;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;

    protected ActivitySearchImageBinding(Object _bindingComponent, View _root,
            android.widget.LinearLayout container,
            com.google.android.material.appbar.AppBarLayout appBar,
            android.widget.Button btnEditSearchImage,
            android.widget.TextView errorMessageNoResult,
            android.widget.ImageView productMatch,
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
            androidx.recyclerview.widget.RecyclerView searchResult,
            com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.appBar = appBar;
        this.btnEditSearchImage = btnEditSearchImage;
        this.errorMessageNoResult = errorMessageNoResult;
        this.productMatch = productMatch;
        this.refreshLayout = refreshLayout;
        this.searchResult = searchResult;
        this.shimmerViewContainer = shimmerViewContainer;
    }
}
