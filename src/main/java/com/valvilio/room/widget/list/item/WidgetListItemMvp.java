/*
 * Contract for one row of the widget list. Its section-trackable view exposes a view model, and
 * its presenter handles a click on the item.
 */
package com.valvilio.room.widget.list.item;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface WidgetListItemMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        WidgetListItemViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void onItemClick();
    }
}
