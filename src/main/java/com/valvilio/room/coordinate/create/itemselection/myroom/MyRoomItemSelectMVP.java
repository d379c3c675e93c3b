/*
 * Contract in which the view hands out its selection view model and can be refreshed, while the
 * presenter adds nothing.
 */
package com.valvilio.room.coordinate.create.itemselection.myroom;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface MyRoomItemSelectMVP {
    interface View extends CoreMvp.View, RatSectionTrackable {
        MyRoomItemSelectViewModel getViewModel();

        void refresh();
    }

    interface Presenter extends CoreMvp.Presenter {

    }
}
