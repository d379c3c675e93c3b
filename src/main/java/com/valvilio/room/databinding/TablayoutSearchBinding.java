/*
 * Exposes the layout's one TabLayout to callers; the base class is told that no observable fields
 * exist.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

abstract public class TablayoutSearchBinding extends ViewDataBinding  {

    public final TabLayout tabLayout;

    protected TablayoutSearchBinding(Object _bindingComponent, View _root, TabLayout tabLayout) {
        super(_bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
    }
}
