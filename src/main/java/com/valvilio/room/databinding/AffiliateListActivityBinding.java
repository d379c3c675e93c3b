/*
 * Abstract binding for the affiliate list screen that exposes its RecyclerView as affiliateList
 * and reserves no observable slots.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AffiliateListActivityBinding extends ViewDataBinding {

    public final RecyclerView affiliateList;

    protected AffiliateListActivityBinding(Object _bindingComponent, View _root, androidx.recyclerview.widget.RecyclerView affiliateList) {
        super(_bindingComponent, _root, 0);
        this.affiliateList = affiliateList;
    }
}
