/*
 * Binds the collection RecyclerView from lv_collection_list into the view, and reset clears it
 * again. The quoted string only labels the field in the error for a missing view.
 */
package com.valvilio.room.common.list.collection;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class CollectionListView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CollectionListView target, Object source) {
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.lv_collection_list, "field 'collectionList'");
    }

    public static void reset(CollectionListView target) {
        target.recyclerView = null;
    }
}
