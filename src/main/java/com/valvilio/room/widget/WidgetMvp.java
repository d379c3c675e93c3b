package com.valvilio.room.widget;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * Presenter adds only refresh; View adds its view model and a target element name.
 */
public interface WidgetMvp {

    interface Presenter extends CoreMvp.Presenter {

        void refresh();
    }

    interface View extends CoreMvp.View, RatSectionTrackable {

        WidgetViewModel getViewModel();

        String getTargetElement();
    }
}
