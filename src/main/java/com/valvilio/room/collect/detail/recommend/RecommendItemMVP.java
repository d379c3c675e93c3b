/*
 * Contract between a recommended-item view and its presenter: the view holds a view model carrying
 * the item and can display it, while the presenter handles taps and forwards clicks.
 */
package com.valvilio.room.collect.detail.recommend;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.RecommendItemModel;

public interface RecommendItemMVP {

    interface View extends CoreMvp.View {

        void showRecommendItem();

        RecommendItemViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {

        void onRecommendItemTapped();

        void notifyItemClicked(RecommendItemAdapter.OnItemClickedListener listener, RecommendItemModel item);
    }
}
