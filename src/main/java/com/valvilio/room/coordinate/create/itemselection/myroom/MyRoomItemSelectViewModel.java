/*
 * Holds cursor-paged selection state: an id to load after, a more flag, an enabled flag starting
 * true, the loaded items and a loading LiveData.
 */
package com.valvilio.room.coordinate.create.itemselection.myroom;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel;

import java.util.ArrayList;
import java.util.List;

public final class MyRoomItemSelectViewModel extends CoreViewModel {

    /**
     * Boxed, so unlike the primitive fields it can be null.
     */
    Long afterId;

    private long lastId = -1;

    boolean hasMore;

    boolean enabled = true;

    List<CoordinateIchibaItemModel> items = new ArrayList<>();

    final MutableLiveData<Boolean> loading = new MutableLiveData<>();

}
