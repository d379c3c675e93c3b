/*
 * Presenter for one recommended item that reads the item from its view's view model and acts only
 * when an item is present.
 */
package com.valvilio.room.collect.detail.recommend;

import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.model.RecommendItemModel;

public class RecommendItemPresenter extends CorePresenter<RecommendItemMVP.View>
        implements RecommendItemMVP.Presenter {

    public RecommendItemPresenter(RecommendItemMVP.View view) {
        super(view);
    }

    @Override
    public final void onRecommendItemTapped() {
        // The item comes from the view model, so showRecommendItem is skipped while the view model
        // has not been given one.
        RecommendItemModel recommendItem = getView().getViewModel().recommendItem;
        if (recommendItem != null) {
            getView().showRecommendItem();
        }
    }

    @Override
    public final void notifyItemClicked(RecommendItemAdapter.OnItemClickedListener listener,
                                  RecommendItemModel recommendItem) {
        // Either argument may be null; a missing listener or item drops the click instead of
        // throwing.
        if (listener != null && recommendItem != null) {
            listener.onRecommendItemClicked(recommendItem);
        }

    }
}
