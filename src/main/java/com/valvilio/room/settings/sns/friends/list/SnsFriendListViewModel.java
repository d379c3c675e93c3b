/*
 * Screen state holding the user model and a loading flag; isLoading holds null until a value is
 * first set.
 */
package com.valvilio.room.settings.sns.friends.list;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.UserModel;

public final class SnsFriendListViewModel extends CoreViewModel {
    UserModel user;
    MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
}
