/*
 * Declares the two sides of the widget item list screen. The view shows or hides loading, shows an
 * empty state, launches intents, and exposes its query, its view model and the tapped control. The
 * presenter loads items, runs keyword searches and returns the current list.
 */
package com.valvilio.room.widget.list;

import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.WidgetItemModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

public final class WidgetItemListMvp {
    public interface View extends CoreMvp.View, RatSectionTrackable {
        void showLoading();

        void showEmptyState();

        void hideLoading();

        void launchIntent(Intent intent);

        String getQuery();

        WidgetItemListViewModel getViewModel();

        /** The tapped control, the last part of the tap event's target element. */
        String getItemCtrl();

        /**
         * Static form of launchIntent that only hands the intent to the view passed in and adds no
         * behavior of its own.
         */
        final class DefaultImpls {
            public static void launchIntent(View view, Intent intent) {
                view.launchIntent(intent);
            }
        }
    }

    public interface Presenter extends CoreMvp.Presenter {
        void loadItems();

        void search(String keyword);

        List<WidgetItemModel> getItems();
    }
}
