/*
 * Contract between the list view and its data source. fetchPage takes a cursor and a listener that
 * is given either the page's collections or an error, and destroy ends outstanding work.
 */
package com.valvilio.room.common.list.collection;

import androidx.annotation.NonNull;

import com.valvilio.room.model.CollectionModel;

import java.util.List;

public interface Mvp$CollectionListInteractor {
    void fetchPage(long page, @NonNull OnScrollCollectionInteractionListener listener);

    void destroy();

    interface OnScrollCollectionInteractionListener {
        void onBeginInteraction(@NonNull List<CollectionModel> collectionModels);

        void onError();
    }
}
