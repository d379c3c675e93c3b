/*
 * Contract between the collection feed view and its presenter. The presenter loads, refreshes and
 * pages collections for a selected category and pushes them to the view through showCollections or
 * clearItems.
 */
package com.valvilio.room.myfeed.collection_feed;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

public interface CollectionFeedMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {
        CollectionFeedViewModel getCollectionFeedViewModel();

        void showCollections(List<? extends CollectionModel> collections);

        void clearItems();

    }

    interface Presenter extends CoreMvp.Presenter {
        /**
         * The clear flag comes from the caller; DefaultImpls below always passes false.
         */
        void loadCollections(IchibaCategoryModel selectedCategory, boolean clear);

        void refresh();

        void loadNextPage();

        void onResume();

        void onPause();

        void onDestroy();

        final class DefaultImpls {
            public static void loadCollections(Presenter presenter, IchibaCategoryModel selectedCategory) {
                presenter.loadCollections(selectedCategory, false);
            }
        }
    }
}
