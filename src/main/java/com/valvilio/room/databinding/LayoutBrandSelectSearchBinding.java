package com.valvilio.room.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout layout_brand_select_search, the search box included at the top of the brand
 * selection screen.
 */
public abstract class LayoutBrandSelectSearchBinding extends ViewDataBinding {
    public final SearchView searchView;

    protected LayoutBrandSelectSearchBinding(Object _bindingComponent, View _root,
            SearchView searchView) {
        super(_bindingComponent, _root, 0);
        this.searchView = searchView;
    }
}
