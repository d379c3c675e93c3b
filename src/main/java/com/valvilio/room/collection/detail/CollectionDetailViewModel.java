/*
 * Observable state for the collection detail screen. Each setter assigns a field and then calls
 * notifyPropertyChanged with a fixed property id, so bound views update. Fields without a setter
 * are written directly and change with no notification.
 */
package com.valvilio.room.collection.detail;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;

import java.util.ArrayList;
import java.util.List;

public final class CollectionDetailViewModel extends CoreViewModel {

    public CoreImageWidget.ViewModel imageViewModel;
    public boolean loading;
    CollectionModel collection;
    public String title;
    boolean refreshing;
    String description;
    public CoreImageWidget.ViewModel avatarImage;
    public CoreImageWidget.ViewModel coverImage;
    public String userName;
    public boolean verified;
    public boolean following;
    public boolean followed;
    public int followerCount;
    public int likeCount;
    public int commentCount;
    public int collectCount;
    /**
     * visible starts true, while the other flags start false and the counts start at zero until
     * assigned.
     */
    boolean visible = true;
    long collectionId;
    boolean editable;

    /**
     * collects starts as an empty list rather than null, so it can be read or appended to before
     * the first load.
     */
    List<CollectModel> collects = new ArrayList<>();

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(38);
    }

    public final void setImageViewModel(CoreImageWidget.ViewModel imageViewModel) {
        this.imageViewModel = imageViewModel;
        notifyPropertyChanged(51);
    }

    public final void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(52);
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
        notifyPropertyChanged(40);
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyPropertyChanged(43);
    }
}
