package com.valvilio.room.coordinate.create.itemselection.ichiba;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface IchibaItemSelectMVP {
    /**
     * Every view must also implement RatSectionTrackable alongside the core MVP view contract.
     */
    interface View extends CoreMvp.View, RatSectionTrackable {
        IchibaItemSelectViewModel getViewModel();

        void showItems();

        void hideItems();

        /**
         * Takes the wanted visibility, so one method both shows and hides the loading indicator.
         */
        void showLoading(boolean visible);

    }

    interface Presenter
            extends CoreMvp.Presenter {
        /**
         * Loads the view model's page for its keyword; an empty keyword hides the list instead.
         */
        void loadItems();
    }
}
