/*
 * Receives the result of a collection load and updates CollectionListView directly through its
 * package-visible fields.
 */
package com.valvilio.room.common.list.collection;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.valvilio.room.model.CollectionModel;

import java.util.Collection;
import java.util.List;

/**
 * Handles a scroll-triggered load. Either outcome hides the footer and clears isLoading so the
 * next scroll can request again.
 */
class CollectionLoadMoreListener implements Mvp.CollectionListInteractor.OnScrollCollectionInteractionListener {
    final CollectionListView view;

    CollectionLoadMoreListener(CollectionListView view) {
        this.view = view;
    }

    /**
     * True only for type 2, which onLoaded uses as its filter.
     */
    private static boolean isSpecialType(CollectionModel input) {
        return input.getType() == 2;
    }

    @Override
    public final void onLoadFailed() {
        this.view.hideFooter();
        this.view.isLoading = false;
    }

    @Override
    public final void onLoaded(List<CollectionModel> result) {
        this.view.hideFooter();
        this.view.isLoading = false;
        // Only type 2 entries are appended, and all others in the response are discarded before
        // reaching the adapter. A response can therefore add fewer rows than it returned, or none
        // at all.
        result = Stream.of(result)
                .filter((Predicate<CollectionModel>) input -> isSpecialType(input))
                .collect(Collectors.toList());
        this.view.adapter.addAllItems((Collection) result);

        this.view.adapter.a.b();
    }
}
