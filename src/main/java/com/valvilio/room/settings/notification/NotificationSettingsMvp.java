/*
 * Contract between the notification settings view, which toggles a loading indicator and exposes
 * its view model, and a presenter that loads, refreshes and saves settings.
 */
package com.valvilio.room.settings.notification;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;
import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.Map;

public interface NotificationSettingsMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showLoading();

        void hideLoading();

        NotificationSettingsViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        /**
         * The wildcard lets callers pass a map whose values are any FilterType subtype.
         */
        void saveSettings(Map<String, ? extends FilterType> map);

        void loadSettings();

        void refreshSettings();
    }
}
