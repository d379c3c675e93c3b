/*
 * Contract in which the view supplies a title, its view model and a refresh hook, while the
 * presenter adds nothing.
 */
package com.valvilio.room.coordinate.create.itemselection.useritems;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface UserItemSelectMVP {
    interface View extends CoreMvp.View, RatSectionTrackable {
        String getTitle();

        UserItemSelectViewModel getViewModel();

        void refresh();
    }

    interface Presenter extends CoreMvp.Presenter {

    }
}
