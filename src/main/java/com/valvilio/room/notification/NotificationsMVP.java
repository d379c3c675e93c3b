/*
 * Contract for the notifications screen. The presenter loads notifications, news and a banner,
 * handles refresh and user taps, and formats dates. The view renders users, items, dates and the
 * loading, error and empty states.
 */
package com.valvilio.room.notification;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.Date;

public interface NotificationsMVP {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void showUser(UserModel userModel);

        /**
         * Items are typed Object, so the view must cast to whatever collection the presenter
         * passes.
         */
        void showItems(Object items);

        void showDate(Date date);

        void setRefreshing(boolean refreshing);

        void showLoading();
        void hideLoading();

        void showError();
        void hideError();

        void showEmptyState();

        NotificationsViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onResume();

        void loadNotifications();

        void refresh();

        void onUserSelected(UserModel userModel);

        /**
         * A lifecycle hook separate from the base presenter, letting the host signal teardown
         * explicitly.
         */
        void onDestroy();

        void loadBanner();

        /**
         * Returns a string for the view rather than rendering it, so the view owns where the date
         * appears.
         */
        String formatDate(Date date);

        void loadNews();
    }
}
