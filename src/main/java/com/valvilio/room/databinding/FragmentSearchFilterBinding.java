package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class FragmentSearchFilterBinding extends ViewDataBinding {
    public final LinearLayout containerUserFilter;
    public final ExpandableListView elvItemFilter;
    public final ExpandableListView elvRankFilter;
    public final ExpandableListView elvUserFilter;
    public final Toolbar toolbar;
    public final TextView tvRank;

    protected FragmentSearchFilterBinding(Object _bindingComponent, View _root,
            LinearLayout containerUserFilter,
            ExpandableListView elvItemFilter,
            ExpandableListView elvRankFilter,
            ExpandableListView elvUserFilter,
            Toolbar toolbar,
            TextView tvRank) {
        super(_bindingComponent, _root, 0);
        this.containerUserFilter = containerUserFilter;
        this.elvItemFilter = elvItemFilter;
        this.elvRankFilter = elvRankFilter;
        this.elvUserFilter = elvUserFilter;
        this.toolbar = toolbar;
        this.tvRank = tvRank;
    }
}
