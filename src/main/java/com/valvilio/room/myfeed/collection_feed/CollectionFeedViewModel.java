/*
 * Screen state for the collection feed. Each of the five setters stores a value and then calls
 * notifyPropertyChanged with that property's fixed id, while the other fields are written directly
 * and raise no notice.
 */
package com.valvilio.room.myfeed.collection_feed;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.IchibaCategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class CollectionFeedViewModel extends CoreViewModel {
    /**
     * Public and written directly, so changes to it send no notice.
     */
    public boolean enabled;
    boolean loading;
    boolean refreshing;
    boolean hasError;
    /**
     * Starts visible, while every other flag starts false.
     */
    boolean visible = true;
    /**
     * Starts as an empty list, so it is not null at construction.
     */
    List<CollectionModel> collections = new ArrayList<>();
    int scrollPosition;
    String keyword;
    IchibaCategoryModel selectedCategory;

    public final void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
        notifyPropertyChanged(42);
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyPropertyChanged(24);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(55);
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyPropertyChanged(43);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(28);
    }
}
