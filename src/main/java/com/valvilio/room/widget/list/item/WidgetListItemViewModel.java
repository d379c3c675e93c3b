/*
 * Observable state for one list row. Title, subtitle, image URL, link, badge and status strings
 * each sit in a MutableLiveData that starts empty, beside plain fields for the widget type, a
 * title string and a click listener.
 */
package com.valvilio.room.widget.list.item;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate;
import com.valvilio.room.widget.WidgetAdapter;

public final class WidgetListItemViewModel extends CoreViewModel {
    final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();

    final MutableLiveData<String> imageUrlLiveData = new MutableLiveData<>();

    final MutableLiveData<String> linkLiveData = new MutableLiveData<>();

    final MutableLiveData<String> badgeLiveData = new MutableLiveData<>();

    final MutableLiveData<String> statusLiveData = new MutableLiveData<>();

    /**
     * Starts as USER until something assigns another type.
     */
    WidgetAdapter.WidgetType widgetType = WidgetAdapter.WidgetType.USER;

    String title;

    /**
     * Null until it is assigned.
     */
    WidgetAdapterDelegate.WidgetClickListener clickListener;
}
