/*
 * Pairs the comment list screen with its presenter. The View shows comments, errors, loading,
 * refreshing and empty states, progress, the input box and a user. The Presenter takes user
 * actions: loading, paging, refreshing, posting text, and selecting a comment or user. The View
 * also exposes its CommentListViewModel, so state can be shared between the two.
 */
package com.valvilio.room.collection.detail.comment;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

public interface CommentListMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {

        void showComments(List<? extends CommentModel> comments);
        void showComment(CommentModel comment);
        void showCommentUpdate(CommentModel comment);
        void showError();
        void showLoading();
        void hideLoading();
        void showRefreshing();
        void showEmptyView();
        void hideEmptyView();
        boolean isLoading();
        void finishScreen();

        void showProgress();
        void hideProgress();

        void clearInput();
        void showKeyboard();

        /**
         * Gives the presenter the screen's CommentListViewModel, which holds state such as the
         * page, comment counts and current user across calls.
         */
        CommentListViewModel getViewModel();

        void showUser(UserModel user);
    }

    interface Presenter extends CoreMvp.Presenter {
        void loadComments();
        void postComment(String commentText);

        void onLoadMore();
        void onRefresh();

        void onCommentSelected(CommentModel comment);

        void onScreenStarted();

        void onUserSelected(UserModel user);
    }
}
