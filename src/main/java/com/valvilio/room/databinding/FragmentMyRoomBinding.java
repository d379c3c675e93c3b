package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.valvilio.room.R;

public abstract class FragmentMyRoomBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.LinearLayout collapsingLayout;
    public final android.widget.RelativeLayout contentTabsContainer;
    public final com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout coordinator;
    public final android.widget.LinearLayout expandableArea;
    public final android.widget.LinearLayout genreCategoryContainer;
    public final com.valvilio.room.common.view.FlowLayout genreIconGroup;
    public final android.widget.ImageView ivRoomBanner;
    public final android.widget.LinearLayout myRoomHeaderContainer;
    public final android.widget.LinearLayout mboundView1;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView0;
    public final androidx.recyclerview.widget.RecyclerView rvUserContents;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    public final com.google.android.material.tabs.TabLayout tlTabs;
    public final androidx.appcompat.widget.Toolbar toolbarMyRoom;
    public final android.widget.TextView tvAboutText;
    public final android.widget.TextView tvWebUrlText;
    public final android.widget.TextView userDescTitle;
    public final android.widget.LinearLayout userDescriptionContainer;
    public final android.widget.TextView userGenres;
    public final android.widget.LinearLayout webUrlContainer;
    public final android.widget.TextView webUrlTitle;
    public final android.widget.TextView tvWebUrlCount;
    public final android.widget.ImageView btnAdd;
    public final android.widget.TextView tvUserJob;
    public final android.widget.TextView infoTextView;

    protected FragmentMyRoomBinding(Object _bindingComponent, View _root,
            com.google.android.material.appbar.AppBarLayout appBar,
            android.widget.LinearLayout collapsingLayout,
            android.widget.RelativeLayout contentTabsContainer,
            com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout coordinator,
            android.widget.LinearLayout expandableArea,
            android.widget.LinearLayout genreCategoryContainer,
            com.valvilio.room.common.view.FlowLayout genreIconGroup,
            android.widget.ImageView ivRoomBanner,
            android.widget.LinearLayout myRoomHeaderContainer,
            android.widget.LinearLayout mboundView1,
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView0,
            androidx.recyclerview.widget.RecyclerView rvUserContents,
            com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer,
            com.google.android.material.tabs.TabLayout tlTabs,
            androidx.appcompat.widget.Toolbar toolbarMyRoom,
            android.widget.TextView tvAboutText,
            android.widget.TextView tvWebUrlText,
            android.widget.TextView userDescTitle,
            android.widget.LinearLayout userDescriptionContainer,
            android.widget.TextView userGenres,
            android.widget.LinearLayout webUrlContainer,
            android.widget.TextView webUrlTitle,
            android.widget.TextView tvWebUrlCount,
            android.widget.ImageView btnAdd,
            android.widget.TextView tvUserJob,
            android.widget.TextView infoTextView) {
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.collapsingLayout = collapsingLayout;
        this.contentTabsContainer = contentTabsContainer;
        this.coordinator = coordinator;
        this.expandableArea = expandableArea;
        this.genreCategoryContainer = genreCategoryContainer;
        this.genreIconGroup = genreIconGroup;
        this.ivRoomBanner = ivRoomBanner;
        this.myRoomHeaderContainer = myRoomHeaderContainer;
        this.mboundView1 = mboundView1;
        this.mboundView0 = mboundView0;
        this.rvUserContents = rvUserContents;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tlTabs = tlTabs;
        this.toolbarMyRoom = toolbarMyRoom;
        this.tvAboutText = tvAboutText;
        this.tvWebUrlText = tvWebUrlText;
        this.userDescTitle = userDescTitle;
        this.userDescriptionContainer = userDescriptionContainer;
        this.userGenres = userGenres;
        this.webUrlContainer = webUrlContainer;
        this.webUrlTitle = webUrlTitle;
        this.tvWebUrlCount = tvWebUrlCount;
        this.btnAdd = btnAdd;
        this.tvUserJob = tvUserJob;
        this.infoTextView = infoTextView;
    }
}
