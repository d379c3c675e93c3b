package com.valvilio.room.discover.collect;

import com.annimon.stream.function.Consumer;
import com.valvilio.room.model.CollectModel;

/**
 * The contract of the discover collect grid: the cell view binds a collect, the presenter hands
 * it the interactor's open action, the interactor opens the detail screen.
 */
public interface Mvp {

    interface DiscoverCollectView {
        void bind(CollectModel collectModel, Consumer<CollectModel> openCollectDetail);
    }

    interface DiscoverCollectPresenter {
        void bindCollect(CollectModel collectModel, DiscoverCollectView discoverCollectView);
    }

    interface DiscoverCollectInteractor {
        void openCollectDetail(CollectModel collectModel);

        /** Ends the interactor's subscription to the signed-in user. */
        void dispose();
    }
}
