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

    // The collection whose comments are shown; -1 when the screen was opened without one.
    long collectionId = -1;
    // How many comments the list holds; the next page is asked for from this offset.
    int commentsLoaded;
    boolean commentable;

    /** The collection's owner, as the screen was opened with it. */
    public void setUser(UserModel user) {
        currentUser = user;
    }

    public UserModel currentUser() {
        return currentUser;
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public boolean isCommentable() {
        return commentable;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public long getCollectionId() {
        return collectionId;
    }

    /** The collection's total comment count, as shown in the title. */
    public MutableLiveData<Integer> commentCount() {
        return countLiveData;
    }

    /** The number of comments loaded into the list so far. */
    public void setCommentCount(int loaded) {
        commentsLoaded = loaded;
    }

    public int getCommentsLoaded() {
        return commentsLoaded;
    }

    /** Comments of the collection not loaded yet; never below zero. */
    public int getRemainingComments() {
        Integer total = countLiveData.getValue();
        return Math.max(0, (total == null ? 0 : total) - commentsLoaded);
    }

    /** The signed-in user's avatar URL, for the new-comment box. */
    public MutableLiveData<String> avatarUrl() {
        return messageLiveData;
    }

    public MutableLiveData<AppUser> appUser() {
        return appUserLiveData;
    }
}
