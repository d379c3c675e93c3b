/*
 * Non-final base of page-numbered selection state, with page starting at one and enabled at true;
 * the bookmark and purchase-history view models extend it unchanged.
 */
package com.valvilio.room.coordinate.create.itemselection.useritems;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel;

import java.util.ArrayList;
import java.util.List;

public class UserItemSelectViewModel extends CoreViewModel {

    int page = 1;

    boolean enabled = true;

    boolean hasMore;

    List<CoordinateIchibaItemModel> items = new ArrayList<>();

    final MutableLiveData<Boolean> loading = new MutableLiveData<>();
}
