/*
 * Contract for the sns friend list screen: the presenter loads friends and checks whether an app
 * is installed using a PackageManager the caller passes in. The view opens intents, toggles
 * loading and exposes its view model.
 */
package com.valvilio.room.settings.sns.friends.list;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface SnsFriendListMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void openIntent(Intent intent);

        void showLoading();

        void hideLoading();

        SnsFriendListViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void checkAppInstalled(String type, PackageManager packageManager);

        void loadFriends();
    }
}
