/*
 * Fluent builder for CollectionGridAdapter: the setters store the context and click listener and
 * return the same builder for chaining, and build passes both to the adapter's constructor, as
 * null if never set, creating a new adapter on each call.
 */
package com.valvilio.room.collect.complete;

import android.content.Context;

import org.jilt.JiltGenerated;

@JiltGenerated
public class CollectionGridAdapterBuilder {
    public Context context;
    public CollectionGridAdapter.CollectionClickListener clickListener;

    public CollectionGridAdapterBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public CollectionGridAdapterBuilder setClickListener(CollectionGridAdapter.CollectionClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public CollectionGridAdapter build() {
        return new CollectionGridAdapter(context, clickListener);
    }

    public static CollectionGridAdapterBuilder builder() {
        return new CollectionGridAdapterBuilder();
    }
}
