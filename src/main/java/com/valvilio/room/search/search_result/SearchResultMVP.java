/*
 * Contracts between the search result screen and its presenter. The presenter takes collect
 * loading, paging, refresh, retry, like toggles, filter taps and a start call. It also answers
 * whether more pages exist, a load is running or the search is empty. The view offers results,
 * counts, titles, progress, refresh and empty states, sharing, button states and navigation to a
 * collect, with shared state held in its SearchResultViewModel.
 */
package com.valvilio.room.search.search_result;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;
import com.valvilio.room.utils.SharingUtil;

import java.util.List;

public interface SearchResultMVP {

    interface Presenter extends  CoreMvp.Presenter {

        void loadCollect(Long collectId);

        void loadMore();

        void refresh();

        void onRetry();

        void setLoading(boolean loading);

        void onLikeToggled(boolean liked, CollectModel collectModel);

        void onFilterClicked();

        boolean hasMore();

        boolean isLoading();

        boolean isSearchEmpty();

        void onViewStarted();
    }

    interface View extends CoreMvp.View, RatSectionTrackable {

        void showCollect(CollectModel collectModel);

        void showCount(Long count);

        void showTitle(String title, String subTitle);

        void showUsers(List<UserModel> userModels, String keyword, boolean isInterest);

        void shareContent(String url, String title, String content, SharingUtil.ScreenType type);

        SearchResultViewModel getViewModel();

        void showError();

        void setLoadingMore(boolean isLoadMore);

        void showEmpty();

        void hideProgress();

        void setRefreshing(final boolean isRefreshing);

        void showProgress();

        void openCollect(CollectModel collect);

        void setButtonsState(boolean label, boolean connection, boolean showSortLabel);

        void showUser(UserModel user);
    }
}
