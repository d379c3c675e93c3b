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
}
