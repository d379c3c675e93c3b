/*
 * Links a collection cell to the interactor by binding the model together with a reference to
 * openCollectDetail, so a tap on the cell opens the detail screen.
 */
package com.valvilio.room.discover.collect;

import com.valvilio.room.model.CollectModel;

class DiscoverCollectPresenter implements Mvp.DiscoverCollectPresenter {
    private final Mvp.DiscoverCollectInteractor interactor;

    DiscoverCollectPresenter(Mvp.DiscoverCollectInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void bindCollect(CollectModel collectModel, Mvp.DiscoverCollectView discoverCollectView) {
        discoverCollectView.bind(collectModel, interactor::openCollectDetail);
    }
}
