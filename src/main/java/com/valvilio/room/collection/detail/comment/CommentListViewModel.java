package com.valvilio.room.collection.detail.comment;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.sso.AppUser;

/**
 * Screen state for the comment list; fields are package-private so the view and presenter here
 * read and write them directly.
 */
public final class CommentListViewModel extends CoreViewModel {
    UserModel currentUser;
    int pageNumber;
    boolean hasMore;
    MutableLiveData<AppUser> appUserLiveData = new MutableLiveData<>();
    MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    /**
     * -1 marks that no comment is selected.
     */
    long selectedCommentId = -1;
}
