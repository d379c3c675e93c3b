package com.valvilio.room.settings.support.help;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * The view switches between loading, error and content states.
 */
public interface HelpMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showLoading();

        void hideLoading();

        void showError();

        void showContent();

        HelpViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onMenuSelected(int i);

        void loadMenus();
    }
}
