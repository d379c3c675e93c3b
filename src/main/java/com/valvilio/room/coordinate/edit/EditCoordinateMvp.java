/*
 * Links the edit-coordinate presenter to its view. The presenter loads, saves and submits a
 * coordinate and handles back and teardown events. The view shows loading or error state and
 * exposes the shared edit view model.
 */
package com.valvilio.room.coordinate.edit;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Model-View-Presenter contract for editing a coordinate.
 */
public interface EditCoordinateMvp {

    interface Presenter extends CoreMvp.Presenter {

        /**
         * The coordinate comes back through callback rather than as a return value, so callers
         * must act inside the callback.
         */
        void loadCoordinate(boolean force,
                                   boolean updateEditViewModel,
                                   Function1<? super CoordinateModel, Unit> callback);

        void saveCoordinate(String title,
                                   String description,
                                   String date,
                                   String[] coordinateTags);

        void onSubmit();

        void onDestroyView();

        void onBackPressed();
    }

    /**
     * Besides the core view methods, the view must also be trackable as an analytics section
     * through RatSectionTrackable.
     */
    interface View extends CoreMvp.View, RatSectionTrackable {

        EditCoordinateViewModel getEditViewModel();

        void showLoading();

        void showError();
    }
}
