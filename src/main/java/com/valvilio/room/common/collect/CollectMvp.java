/*
 * Pairs a view contract and a presenter contract for a list of users. The presenter receives
 * lifecycle, click, selection and paging calls such as refresh and loadMore. It drives the view
 * through showLoading, showUsers, showEmptyState and hideLoading.
 */
package com.valvilio.room.common.collect;

import android.content.Context;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.UserModel;

import java.util.List;

public interface CollectMvp {

    interface View extends CoreMvp.View {

        void showUsers(List<? extends UserModel> users);

        void showLoading();

        void showEmptyState();

        void hideLoading();

        CollectViewModel getCollectViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {

        void loadCollect();

        void setRefreshing(boolean refreshing);

        void onResume(Context context);

        void onAttach(Context context);

        void onPause(Context context);

        void onDestroy();

        void onUserClicked(UserModel user);

        void refresh();

        void loadMore();

        void onItemSelected(int adapterPosition);

        void onDeleteClicked();

        void onRootUserClicked();

        void onLikeClicked();

        void onLikeCountChanged();
    }

}
