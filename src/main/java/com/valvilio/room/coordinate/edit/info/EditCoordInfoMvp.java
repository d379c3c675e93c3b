package com.valvilio.room.coordinate.edit.info;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.coordinate.edit.CoordinateBaseView;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * Model-View-Presenter contract for editing a coordinate's info.
 */
public interface EditCoordInfoMvp {

    interface Presenter extends CoreMvp.Presenter {

        void onCategorySelected();

        void onDatePicked();

        void onTagsChanged();

        boolean isValidDescription(String desc);

        boolean isValidTitle(String title);

        boolean isValidTag(String str);

        void onImageTapped();

        void onSaveInfo();

    }

    /**
     * Because the view also extends CoordinateBaseView, implementers must supply saving, tab
     * switching, navigation and result handling too.
     */
    interface View extends CoreMvp.View, CoordinateBaseView, RatSectionTrackable {

        EditCoordInfoViewModel getInfoViewModel();

        void showDatePicker();

        void showCategories();

        /** Tracks a tap on one of the step's buttons, as every edit step does. */
        void trackClickEvent(String ssc, String pageName, String buttonName, String[] itemCode);
    }
}
