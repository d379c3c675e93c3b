/*
 * Declares the brand heading row binding, with one public TextView for the heading letter and a
 * static inflate() that builds it from the list_item_brand_heading layout using the default
 * binding component.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBrandHeadingBinding extends ViewDataBinding {

    public final android.widget.TextView brandLetterView;

    protected ListItemBrandHeadingBinding(Object _bindingComponent, View _root, android.widget.TextView brandLetterView
            ) {
        // Zero tells ViewDataBinding that this row observes no local fields.
        super(_bindingComponent, _root, 0);
        this.brandLetterView = brandLetterView;
    }
    public static ListItemBrandHeadingBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Passing false for attach means the ViewGroup only supplies layout parameters, and the
        // caller must add the row itself.
        return (ListItemBrandHeadingBinding) ViewDataBinding.inflateInternal(inflater, com.valvilio.room.R.layout.list_item_brand_heading, root, false, DataBindingUtil.getDefaultComponent());
    }
}
