/*
 * Defines the contract for the room screen. The View also listens for genre bar item clicks and is
 * section-trackable. It shows the user, tabs, content lists and the loading, empty, error and
 * no-network states. The Presenter adds nothing to the base CoreMvp presenter.
 */
package com.valvilio.room.myroom;

import android.net.Uri;

import com.valvilio.room.common.OldGenreBarAdapter;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.navigation.MainNaviViewModel;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Root contract between Model, View and Presenter following MVP guidelines
 */
public interface MyRoomMvp {

    interface View extends OldGenreBarAdapter.OnGenreBarItemClickListener, CoreMvp.View, RatSectionTrackable {

        MyRoomViewModel getViewModel();

        void showCategoryName(String nameCategory);

        void showContentType(MyRoomContentType contentType);

        /**
         * The isLoadingFirstPage flag tells the View whether modelList starts a new list or
         * follows an earlier page for the same content type.
         */
        void showContents(MyRoomContentType contentType, List<? extends BaseModel> modelList, boolean isLoadingFirstPage);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        /**
         * Function0<Unit> is a Kotlin no-argument function type, so Java implementations run the
         * callback with continueCallback.invoke().
         */
        void showConfirmDialog(String collectName, boolean isCollectType, Function0<Unit> continueCallback);

        void openUri(Uri uri);

        void showUser(UserModel userModel);

        void setRefreshing(boolean refreshing);

        void setContentTypeEnabled(boolean isEnabled, MyRoomContentType contentType);

        void showTabs(boolean isVisible);

        void setProgressVisible(boolean isVisible);

        /**
         * Show and hide methods come in pairs, for the header, error view, no-network notice,
         * follow button and room menu, so every shown state can be reversed.
         */
        void showHeader();

        void hideHeader();

        void showErrorView();

        void hideErrorView();

        void showNoNetwork();

        void hideNoNetwork();

        void showFollowButton();

        void hideFollowButton();

        void showRoomMenu();

        void hideRoomMenu();

        MainNaviViewModel getNaviViewModel();

        void refreshContent();
    }

    /**
     * Declares no methods of its own, so an implementation only has to meet CoreMvp.Presenter.
     */
    interface Presenter extends CoreMvp.Presenter {

    }
}
