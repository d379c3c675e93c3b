/*
 * Contract between a coordinate detail view and its presenter. The view exposes its view model and
 * display operations: confirm and input dialogs, loading and progress indicators, toasts,
 * messages, empty and retry states, a single comment, the keyboard, and owner and login checks.
 * The presenter takes user actions on the coordinate, its author, comments, tags and recommended
 * items, plus loading, refresh, back and a Context attachment.
 */
package com.valvilio.room.coordinate.detail.fragment;

import android.content.Context;

import com.valvilio.room.common.mvp.core.Action0;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.coordinate.edit.CoordinateBaseView;
import com.valvilio.room.model.RecommendItemModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.model.coordinate.CoordinateCommentModel;
import com.valvilio.room.model.coordinate.NewUserModel;
import com.valvilio.room.model.coordinate.TagModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CoordinateFragmentMvp {
    interface View extends CoreMvp.View, CoordinateBaseView, RatSectionTrackable {

        CoordinateFragmentViewModel getViewModel();

        /**
         * The message is an int, unlike showToast and showMessage, which take text.
         */
        void showConfirmDialog(final int message, Action0 okAction);

        void setLoading(boolean enable);

        void showErrorCode(int code);

        void showToast(String text);

        void showMessage(String text);

        /**
         * Paired with hideProgress, separate from the setLoading toggle.
         */
        void showProgress();
        void hideProgress();

        void showEmptyView();

        void hideEmptyView();

        void showRetry();

        void showComment(CoordinateCommentModel comment, int position);

        void hideKeyboard();

        boolean isOwner();

        boolean isLoggedIn();

        /**
         * The callback is a Kotlin Function1 returning Unit, so a Java lambda passed here must
         * return Unit.INSTANCE.
         */
        void showInputDialog(String hint, Function1<? super String, Unit> inputCallback);
    }

    interface Presenter extends CoreMvp.Presenter {

        void onFollowClicked();

        void onUnfollowClicked();

        /**
         * Carries everything needed to follow a user directly, unlike onFollowClicked, which takes
         * no arguments.
         */
        void followUser(UserModel.UserType userType, String userId, String name, String avatar, boolean isBlackListed, String latestFollowButtonName, boolean ratTrackExternalBlog);

        void attachContext(Context context);

        void onCommentPosted(String comment);

        void onNewUserSelected(NewUserModel newUserModel);

        void onTagSelected(TagModel tagModel);

        void addRecommendItem(RecommendItemModel itemModel);

        void removeRecommendItem(RecommendItemModel itemModel);

        void loadCoordinate();

        void onCommentDeleted(String commentId);

        void onLikeClicked();

        void onMoreClicked();

        void onEditClicked();

        void onShareClicked();

        void onDeleteClicked();

        void onReportClicked();

        void onBackPressed();

        void onRefresh();

    }
}
