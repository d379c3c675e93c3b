/*
 * Declares what a recommended item row's presenter offers: opening an item through a given click
 * listener, and redrawing the row.
 */
package com.valvilio.room.collect.detail.recommend

import com.valvilio.room.model.RecommendItemModel
import unnamed.ActivityErrorHandler

interface RecommendItemPresenter : ActivityErrorHandler {
    fun openItem(listener: RecommendItemAdapter.OnItemClickedListener,
                 itemModel: RecommendItemModel)
    fun refreshUi()
}
