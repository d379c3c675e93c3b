package com.valvilio.room.affiliate.list;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * The contract between the affiliate list screen and its presenter. The view can report an error
 * and supply tracking data, and the presenter loads the list.
 */
public interface AffiliateMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showError();
    }

    interface Presenter extends CoreMvp.Presenter {
        void loadAffiliateList();
    }
}
