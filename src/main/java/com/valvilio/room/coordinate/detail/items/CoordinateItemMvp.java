/*
 * Pairs a presenter that reacts to a click on a coordinate item with a view that exposes that
 * item's view model.
 */
package com.valvilio.room.coordinate.detail.items;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface CoordinateItemMvp {

    interface Presenter extends CoreMvp.Presenter {

        void onItemClicked();
    }

    interface View extends CoreMvp.View {

        CoordinateItemViewModel getViewModel();

    }
}
