package com.valvilio.room.widget;

import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import unnamed.ActivityErrorHandler;
import unnamed.CoreView2;

/**
 * Presenter adds only refresh; View adds its view model and a target element name. The cell is a
 * CoreView, so the contract stands on CoreView2 and ActivityErrorHandler.
 */
public interface WidgetMvp {

    interface Presenter extends ActivityErrorHandler {

        void refresh();
    }

    interface View extends CoreView2, RatSectionTrackable {

        WidgetViewModel getViewModel();

        String getTargetElement();
    }
}
