/*
 * Thin presenter that forwards each list operation to the view unchanged and routes request
 * cancellation to the interactor. It keeps no state of its own beyond those two references, and
 * start only calls view.setup without issuing any request itself.
 */
package com.valvilio.room.common.list.collection;

import com.valvilio.room.model.CollectionModel;

import java.util.List;

public class CollectionListPresenter implements Mvp.CollectionListPresenter {
    private final Mvp.CollectionListView view;
    private final Mvp.CollectionListInteractor interactor;

    public CollectionListPresenter(Mvp.CollectionListView view,
                                   Mvp.CollectionListInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public final void start() {
        this.view.setup();
    }

    @Override
    public final void addItem(CollectionModel item) {
        this.view.addItem(item);
    }

    @Override
    public final void addItems(List<CollectionModel> items) {
        this.view.addItems(items);
    }

    @Override
    public final void setLoadState(boolean hasMore, boolean loadingMore) {
        this.view.setLoadState(hasMore, loadingMore);
    }

    @Override
    public final void hideFooter() {
        this.view.hideFooter();
    }

    @Override
    public final void showFooter() {
        this.view.showFooter();
    }

    /**
     * Cancels every call the interactor has enqueued so far and empties its set.
     */
    @Override
    public final void cancelRequests() {
        this.interactor.cancelAll();
    }
}
