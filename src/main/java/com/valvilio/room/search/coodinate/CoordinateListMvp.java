/*
 * Declares the two contracts for a paged coordinate list. The presenter also handles item events
 * from the coordinates adapter and adds paging, retry and refresh. The view shows the user, pages
 * of coordinates, loading and error states, and exposes the shared view model the presenter reads
 * and writes.
 */
package com.valvilio.room.search.coodinate;

import android.content.Intent;

import com.valvilio.room.common.coordinates.CoordinatesAdapter;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

public interface CoordinateListMvp {

    interface Presenter extends CoordinatesAdapter.OnCoordinateListener, CoreMvp.Presenter {

        void loadMore();

        void retry();

        void refresh();
    }

    interface View extends CoreMvp.View, RatSectionTrackable {

        void showUser(UserModel user);

        void showCoordinates(List<CoordinateModel> coordinates, boolean hasNext);

        CoordinateListViewModel getViewModel();

        void showLoading();

        void hideLoading();

        void showError();

        void launchIntent(Intent intent, Integer requestCode);

        /**
         * Passes a null request code to the two-argument overload; how a launch without a request
         * code behaves is left to the implementation.
         */
        default void launchIntent(Intent intent) {
            launchIntent(intent, null);
        }

        boolean isEmpty();
    }
}
