package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ActivityBrandSelectBinding extends ViewDataBinding {
    public final LayoutBrandSelectSearchBinding brandSelectSearchView;
    public final android.widget.ImageView btnUnselect;
    public final android.widget.EditText edSearch;
    public final android.widget.LinearLayout llSelectedBrand;
    public final androidx.recyclerview.widget.RecyclerView rvBrands;
    public final android.widget.TextView tvNoItems;
    public final android.widget.TextView tvSelectedBrandKatakana;
    public final android.widget.TextView tvSelectedBrandName;
    public final androidx.appcompat.widget.Toolbar toolBar;

    protected ActivityBrandSelectBinding(Object _bindingComponent, View _root,
            LayoutBrandSelectSearchBinding brandSelectSearchView,
            android.widget.ImageView btnUnselect,
            android.widget.EditText edSearch,
            android.widget.LinearLayout llSelectedBrand,
            androidx.recyclerview.widget.RecyclerView rvBrands,
            android.widget.TextView tvNoItems,
            android.widget.TextView tvSelectedBrandKatakana,
            android.widget.TextView tvSelectedBrandName,
            androidx.appcompat.widget.Toolbar toolBar) {
        // Local field 0 is the included search box.
        super(_bindingComponent, _root, 1);
        this.brandSelectSearchView = brandSelectSearchView;
        setContainedBinding(this.brandSelectSearchView);
        this.btnUnselect = btnUnselect;
        this.edSearch = edSearch;
        this.llSelectedBrand = llSelectedBrand;
        this.rvBrands = rvBrands;
        this.tvNoItems = tvNoItems;
        this.tvSelectedBrandKatakana = tvSelectedBrandKatakana;
        this.tvSelectedBrandName = tvSelectedBrandName;
        this.toolBar = toolBar;
    }
}
