/*
 * Holds page-numbered search state: a keyword, a fixed page size of 100, the current page, page
 * count, a more flag, loaded items and a loading LiveData.
 */
package com.valvilio.room.coordinate.create.itemselection.ichiba;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel;

import java.util.ArrayList;
import java.util.List;

public final class IchibaItemSelectViewModel extends CoreViewModel {

    final int pageSize = 100;

    String keyword;

    /**
     * Pages count from one, not zero.
     */
    int page = 1;

    int pageCount;

    boolean hasMore;

    List<CoordinateIchibaItemModel> items = new ArrayList<>();

    final MutableLiveData<Boolean> loading = new MutableLiveData<>();
}
