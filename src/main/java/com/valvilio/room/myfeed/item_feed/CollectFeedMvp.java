/*
 * Defines the contract between the collect feed screen and its presenter. The View shows loading,
 * error, refresh and item states, starts intents, and exposes its activity and view models. The
 * Presenter takes user actions such as a category or collect, a widget click, a search or paging,
 * and drives the View through these methods.
 */
package com.valvilio.room.myfeed.item_feed;

import android.app.Activity;
import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.navigation.MainNaviViewModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.model.ShopWidgetModel;
import com.valvilio.room.model.UserWidgetModel;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

import java.util.List;

/**
 * Root contract between Model, View and Presenter following MVP guidelines
 */
public interface CollectFeedMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {

        void showLoading();

        void startIntent(Intent intent);

        /**
         * The list is typed List<?>, so a single call can carry items of mixed model types, and
         * collectPosition travels with it.
         */
        void showItems(List<?> itemList, int collectPosition);

        void setRefreshing(boolean isRefreshing);

        void showError();

        Activity getActivity();

        MainNaviViewModel getActivityViewModel();

        CollectFeedViewModel getViewModel();

        /**
         * Adds no behaviour of its own: startIntent only calls view.startIntent(intent), so a null
         * view throws NullPointerException.
         */
        final class DefaultImpls {
            public static void startIntent(View view, Intent intent) {
                view.startIntent(intent);
            }
        }
    }

    interface Presenter extends CoreMvp.Presenter {
        void loadCollect(long collectId);

        void showCollect(CollectModel collect, boolean isOpenIchibaApp);

        void showCategory(IchibaCategoryModel category, boolean isOpenIchibaApp);

        void onShopWidgetClick(ShopWidgetModel shopWidgetModel);

        void onUserWidgetClick(UserWidgetModel userWidgetModel);

        void onSearch(String searchKeyword);

        void loadFirstPage();

        void loadNextPage();

        void reload();

        void onTabSelected();

        void onPageScrolled();
    }
}
