/*
 * Declares the two sides of the main navigation screen. The presenter checks the session, switches
 * and indexes content fragments, restores state, tracks sections and searches, updates badges,
 * registers events and logs out. The view is driven by the presenter to show fragments, launch
 * intents, show progress, loading or error, and expose its view model.
 */
package com.valvilio.room.common.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.search.SearchType;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface MainNaviMvp {

    interface Presenter extends CoreMvp.Presenter {

        void checkSession();

        void refreshBadges();

        void restoreState(Bundle savedInstanceState);

        void showContentFragment(MainNaviActivity.ContentFragmentType contentFragmentType);

        void trackSection(RatSectionTrackable ratSectionTrackable);

        void trackSearch(
                String searchInput, SearchType searchType,
                String fromViewKey, long fromViewCount,
                String sortKey, String sortValue
        );

        void updateBadge(boolean show, String value);

        void registerEvents();

        void unregisterEvents();

        void logoutUser();

        int getFragmentIndex(Fragment fragment);
    }

    interface View extends CoreMvp.View {
        void showFragment(Fragment fragment);

        void launchIntent(Intent intent, boolean shouldFinish, int flags);

        final class DefaultImpls {
            /**
             * Gives callers a two-argument launchIntent that forwards shouldFinish as false and
             * flags as -1.
             */
            public static void launchIntent(View view, Intent intent) {
                view.launchIntent(intent, false, -1);
            }
        }

        Fragment getCurrentFragment();

        void showProgress();

        void hideProgress();

        MainNaviViewModel getViewModel();

        void showLoading();

        void hideLoading();

        void showError();
    }
}
