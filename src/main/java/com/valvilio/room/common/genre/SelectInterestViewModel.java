package com.valvilio.room.common.genre;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;

import java.util.List;

public class SelectInterestViewModel extends CoreViewModel {
    boolean isDialog;
    UserModel user;
    boolean isLoading;
    public boolean isUpdateMode;
    /**
     * -1 when a save response has neither data nor a meta total.
     */
    int selectionCount;
    List<RoomCategoryModel> categories;
    /**
     * Whether the selection holds 3 to 10 interests; the Next button follows it.
     */
    boolean validSelection;
    /**
     * The auto-follow check box, written by the binding when it changes.
     */
    public boolean checked;

    public void setEditMode(boolean editMode) {
        this.isUpdateMode = editMode;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<RoomCategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<RoomCategoryModel> categories) {
        this.categories = categories;
        notifyPropertyChanged(28);
    }

    public boolean isClickable() {
        return validSelection;
    }

    public void setClickable(boolean clickable) {
        this.validSelection = clickable;
        notifyPropertyChanged(54);
    }

    public boolean isAutoFollow() {
        return checked;
    }

    public void setAutoFollow(boolean autoFollow) {
        this.checked = autoFollow;
    }

    public int getTotalCount() {
        return selectionCount;
    }

    /**
     * The followed users after saving, shown as the total in the summary dialog.
     */
    public void setFollowingUsers(int followingUsers) {
        this.selectionCount = followingUsers;
    }
}
