/*
 * Contract for the help screen: the presenter loads the menu entries and reacts to a selection
 * given as an int, and the view exposes its view model.
 */
package com.valvilio.room.settings.support.help;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * The view opens the screen behind each help menu entry.
 */
public interface HelpMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void openQuery();

        void openFeedback();

        void openWithdraw();

        void openLicense();

        HelpViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onMenuSelected(int i);

        void loadMenus();
    }
}
