/*
 * Contract for the settings screen: the presenter loads settings and reacts to a chosen Setting,
 * while the view launches intents (optionally for a result), supplies a Context and exposes the
 * SettingsViewModel both sides share. The view also takes part in section tracking through
 * RatSectionTrackable.
 */
package com.valvilio.room.settings.app_setting;

import android.content.Context;
import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface SettingsMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        Context getContext();

        SettingsViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void loadSettings();

        void onSettingSelected(Setting setting);
    }

}
