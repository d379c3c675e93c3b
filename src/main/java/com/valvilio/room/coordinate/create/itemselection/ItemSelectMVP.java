/*
 * Ties the item selection screen together: the presenter reacts to item taps, search, next-page
 * requests and done, while the view shows a product, an empty state or loading, and also
 * implements RatSectionTrackable.
 */
package com.valvilio.room.coordinate.create.itemselection;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel;
import com.valvilio.room.model.coordinate.ProductModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * contract for the Item selection screen
 */
public interface ItemSelectMVP {
    /**
     * contract for the view
     */
    interface View extends CoreMvp.View, RatSectionTrackable {
        /**
         * get view model
         * @return {@link ItemSelectViewModel}
         */
        ItemSelectViewModel getViewModel();

        /**
         * The price arrives as a ready-made String, so formatting happens before this call.
         */
        void showProduct(final ProductModel product,final String price);

        void showEmptyState();

        void showLoading();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onItemSelected(final CoordinateIchibaItemModel item);

        void onSearch();

        void onNextPage();

        void onDone();
    }
}
