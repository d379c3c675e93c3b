/*
 * Declares the contract between the main feed screen and its presenter. The presenter receives
 * user actions and lifecycle calls such as selectCategory, loadMore, onRefresh and onResume, and
 * it answers by calling the view to show users, collects, banners or the empty state.
 */
package com.valvilio.room.myfeed;

import android.content.Intent;

import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.common.navigation.MainNaviViewModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.GuestUserBannerModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.model.TempUserInfoModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedMvp;
import com.valvilio.room.myfeed.item_feed.CollectFeedMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface MainFeedMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {

        void showTempUserInfo(TempUserInfoModel model, Long id);

        void showUser(UserModel model);

        void showCollect(CollectModel collectModel);

        /**
         * The view hands out the presenters of the collection feed and the collect feed, so those
         * nested presenters are reached through the view.
         */
        CollectionFeedMvp.Presenter getCollectionFeedPresenter();

        CollectFeedMvp.Presenter getCollectFeedPresenter();

        MainNaviViewModel getNaviViewModel();

        MainFeedViewModel getMainFeedViewModel();

        void startIntentForResult(Intent intent, int requestCode);

        void refreshFeed();

        void showEmptyState();

        void showGuestBanner(GuestUserBannerModel model);

        void hideLoading9();

        void updateHeader(String tabTitle, boolean isTitle);

    }

    interface Presenter extends CoreMvp.Presenter {
        /**
         * Takes a boxed Long, so a null id can be passed.
         */
        void selectUser(Long userId);

        void selectCategory(IchibaCategoryModel ichibaCategoryModel);

        /**
         * Takes the same ContentType enum that MainFeedFragmentBuilder stores in the fragment
         * arguments.
         */
        void selectContentType(MainFeedFragment.ContentType contentType);

        void loadMore();

        void onRefresh();

        void onResume();

        void onPause();

        void onTabChanged();

        void onImagePicked(ImagePicker imagePicker);

        void onRetry();

    }
}
