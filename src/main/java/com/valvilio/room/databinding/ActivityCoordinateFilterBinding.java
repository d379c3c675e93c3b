package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvilio.room.R;

public abstract class ActivityCoordinateFilterBinding extends ViewDataBinding {
    public final android.widget.ImageView ivExpand;
    public final android.widget.ImageView ivExpandCategory;
    public final android.widget.ImageView ivExpandGenre;
    public final android.widget.LinearLayout llCategoryFilterContainer;
    public final android.widget.LinearLayout llCategoryFilterSelector;
    public final android.widget.LinearLayout llGenreFilterContainer;
    public final android.widget.LinearLayout llPublicRangeFilterContainer;
    public final android.widget.LinearLayout llRangeFilterSelector;
    public final androidx.recyclerview.widget.RecyclerView rvCoordinateFilterCategory;
    public final androidx.recyclerview.widget.RecyclerView rvCoordinateFilterRange;
    public final android.widget.TextView tvSelectedCategory;
    public final android.widget.TextView tvSelectedGenre;
    public final android.widget.TextView tvSelectedRange;

    protected ActivityCoordinateFilterBinding(Object _bindingComponent, View _root,
            android.widget.ImageView ivExpand,
            android.widget.ImageView ivExpandCategory,
            android.widget.ImageView ivExpandGenre,
            android.widget.LinearLayout llCategoryFilterContainer,
            android.widget.LinearLayout llCategoryFilterSelector,
            android.widget.LinearLayout llGenreFilterContainer,
            android.widget.LinearLayout llPublicRangeFilterContainer,
            android.widget.LinearLayout llRangeFilterSelector,
            androidx.recyclerview.widget.RecyclerView rvCoordinateFilterCategory,
            androidx.recyclerview.widget.RecyclerView rvCoordinateFilterRange,
            android.widget.TextView tvSelectedCategory,
            android.widget.TextView tvSelectedGenre,
            android.widget.TextView tvSelectedRange) {
        super(_bindingComponent, _root, 0);
        this.ivExpand = ivExpand;
        this.ivExpandCategory = ivExpandCategory;
        this.ivExpandGenre = ivExpandGenre;
        this.llCategoryFilterContainer = llCategoryFilterContainer;
        this.llCategoryFilterSelector = llCategoryFilterSelector;
        this.llGenreFilterContainer = llGenreFilterContainer;
        this.llPublicRangeFilterContainer = llPublicRangeFilterContainer;
        this.llRangeFilterSelector = llRangeFilterSelector;
        this.rvCoordinateFilterCategory = rvCoordinateFilterCategory;
        this.rvCoordinateFilterRange = rvCoordinateFilterRange;
        this.tvSelectedCategory = tvSelectedCategory;
        this.tvSelectedGenre = tvSelectedGenre;
        this.tvSelectedRange = tvSelectedRange;
    }
}
