/*
 * Contract for the collection detail screen. The presenter receives lifecycle and user events:
 * loading, refresh, paging, like, follow, share, edit, delete and collect selection. It drives the
 * view, which renders the collection, its collects, users, messages and confirmations. The view
 * also exposes a CollectionDetailViewModel as shared screen state and reports section tracking
 * through RatSectionTrackable.
 */
package com.valvilio.room.collection.detail;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.user.UserListAdapter;
import com.valvilio.room.login.LoginRequest;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CollectionDetailMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {

        void showUserContentList(long userId, UserListAdapter.ContentType contentType, String title, Long collectionId);

        void showCollection(CollectionModel collection);

        void showCollects(boolean refresh, List<? extends CollectModel> collects);

        void showCollect(CollectModel collect);

        void showShareText(String subject, String text, String redirectUrl);

        void showMessage(String message);

        /**
         * actionClicked is a Kotlin Function0 returning Unit, so a Java lambda passed here must
         * return Unit.INSTANCE.
         */
        void showConfirmation(int resId, Function0<Unit> actionClicked);

        void showUser(UserModel user);

        void showUserEntry(long collectionId, int collectionUserId,
                           boolean isFrom, UserModel user);

        void refreshView();

        void showCollectionAfterLogin(CollectionModel collection,
                                      LoginRequest.AfterLoginAction loginAction);

        CollectionDetailViewModel getViewModel();


    }

    interface Presenter extends CoreMvp.Presenter {

        void onCreate();

        void onLoad();

        void onRefresh(boolean fetching);

        void onLikeChanged(boolean liked);

        void onLoadMore();

        void onShare();

        void onEdit();

        void onDelete();


        void onFollowChanged(boolean followed, boolean isCalled);

        void onCollectChecked(boolean isChecked, CollectModel collect);
    }
}
