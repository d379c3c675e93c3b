/*
 * Rate-app contract: the view can dismiss itself and open an Intent, and it is
 * RatSectionTrackable. The presenter handles the rate, later and never clicks.
 */
package com.valvilio.room.misc.rate;

import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface RateAppMVP extends CoreMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void dismiss();
        void openIntent(Intent intent);
    }

    interface Presenter extends CoreMvp.Presenter {
        void onRateClicked();
        void onLaterClicked();
        void onNeverClicked();
    }
}
