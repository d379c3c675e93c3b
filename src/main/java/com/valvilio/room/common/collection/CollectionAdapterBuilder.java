/*
 * Gathers a host Activity or Fragment, a header flag, a callback and a selectable flag, then
 * passes them in that order to the CollectionAdapter constructor. Setters return the builder for
 * chaining, and build() can run with any field unset.
 */
package com.valvilio.room.common.collection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class CollectionAdapterBuilder {
    /**
     * Public fields can also be written directly, bypassing the setters, and build reads them
     * either way.
     */
    public Activity activity;
    public Fragment fragment;
    public boolean showHeader;
    public CollectionAdapter.RatCollectionAdapterCallback ratCallback;
    /**
     * Because this is a boxed Boolean, it stays null unless setSelectable is called, and that null
     * reaches the adapter as is. The primitive showHeader instead defaults to false.
     */
    private Boolean selectable;

    public static CollectionAdapterBuilder create() {
        return new CollectionAdapterBuilder();
    }

    public final CollectionAdapterBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final CollectionAdapterBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public final CollectionAdapterBuilder setRatCallback(CollectionAdapter.RatCollectionAdapterCallback ratCollectionAdapterCallback) {
        this.ratCallback = ratCollectionAdapterCallback;
        return this;
    }

    public final CollectionAdapterBuilder setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public final CollectionAdapterBuilder setSelectable(Boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    /**
     * Nothing here checks that activity or fragment is set, so either may reach the constructor as
     * null.
     */
    public final CollectionAdapter build() {
        return new CollectionAdapter(activity, fragment, showHeader, ratCallback, selectable);
    }
}
