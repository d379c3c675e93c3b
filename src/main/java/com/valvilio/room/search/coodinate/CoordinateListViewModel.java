/*
 * Holds the coordinate list screen's state for the presenter and view to share: user, search
 * query, observable keyword and loading state, and paging values.
 */
package com.valvilio.room.search.coodinate;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.UserModel;

public final class CoordinateListViewModel extends CoreViewModel {

    UserModel user;
    String searchQuery;
    final MutableLiveData<String> keywordLiveData = new MutableLiveData<>();
    final int pageSize = 20;
    final String buildType = "release";
    boolean hasMore = true;
    MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Starts at -1, alongside hasMore starting true, until paging code changes them.
     */
    long cursorId = -1;
}
