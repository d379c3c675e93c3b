/*
 * Passes an opened item straight to the supplied listener. It redraws the host view only when the
 * host's view model holds a recommended item.
 */
package com.valvilio.room.collect.detail.recommend

import com.valvilio.room.model.RecommendItemModel
import unnamed.ApiPresenter
import unnamed.ViewModelHost2

class RecommendItemPresenterImpl constructor(view: ViewModelHost2)
    : ApiPresenter<ViewModelHost2>(view), RecommendItemPresenter
{
    override fun openItem(listener: RecommendItemAdapter.OnItemClickedListener,
                          itemModel: RecommendItemModel) {
        listener.onRecommendItemClicked(itemModel)
    }

    override fun refreshUi() {
        if (view.viewModel.recommendItem != null) {
            view.setupUi()
        }
    }
}
