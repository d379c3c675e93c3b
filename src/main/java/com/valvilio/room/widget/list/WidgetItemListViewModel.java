/*
 * Holds the list screen's observable state: the search query and the current item list. Each sits
 * in its own MutableLiveData, which starts with no value.
 */
package com.valvilio.room.widget.list;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.WidgetItemModel;

import java.util.List;

public final class WidgetItemListViewModel extends CoreViewModel {
    final MutableLiveData<String> queryLiveData = new MutableLiveData<>();

    final MutableLiveData<List<WidgetItemModel>> itemsLiveData = new MutableLiveData<>();
}
