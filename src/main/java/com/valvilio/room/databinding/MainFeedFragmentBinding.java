package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import com.valvilio.room.R;
import com.valvilio.room.myfeed.MainFeedViewModel;

public abstract class MainFeedFragmentBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.view.View bannerGuestUser;
    public final com.valvilio.room.common.mvp.core.CoreViewPager myViewPager;
    public final android.view.View noticeTempUser;
    public final androidx.recyclerview.widget.RecyclerView rvGenreBar;
    public final com.valvilio.room.ui.RoomTabLayout tlFeedType;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvFeedFilter;
    protected MainFeedViewModel viewModel;

    protected MainFeedFragmentBinding(Object _bindingComponent, View _root,
            com.google.android.material.appbar.AppBarLayout appBar,
            android.view.View bannerGuestUser,
            com.valvilio.room.common.mvp.core.CoreViewPager myViewPager,
            android.view.View noticeTempUser,
            androidx.recyclerview.widget.RecyclerView rvGenreBar,
            com.valvilio.room.ui.RoomTabLayout tlFeedType,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvFeedFilter) {
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.bannerGuestUser = bannerGuestUser;
        this.myViewPager = myViewPager;
        this.noticeTempUser = noticeTempUser;
        this.rvGenreBar = rvGenreBar;
        this.tlFeedType = tlFeedType;
        this.toolbar = toolbar;
        this.tvFeedFilter = tvFeedFilter;
    }
}
