/*
 * View model for a widget cell: observable title, subtitle and visibility, plus a plain element
 * name and click listener.
 */
package com.valvilio.room.widget;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate;

public final class WidgetViewModel extends CoreViewModel {

    MutableLiveData<String> title = new MutableLiveData<>();
    MutableLiveData<String> subtitle = new MutableLiveData<>();
    MutableLiveData<Boolean> visible = new MutableLiveData<>();
    /**
     * Plain field, not LiveData, so changes to it are not observed.
     */
    String elementName;

    WidgetAdapterDelegate.WidgetClickListener clickListener;
}
