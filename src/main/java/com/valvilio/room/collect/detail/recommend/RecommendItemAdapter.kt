/*
 * Turns a list of recommended item models into rows. Each new row is a RecommendItemView wrapped
 * in a holder, and the constructor's click listener is handed to every row's view.
 */
package com.valvilio.room.collect.detail.recommend

import android.content.Context
import android.view.ViewGroup
import com.valvilio.room.model.RecommendItemModel
import unnamed.ItemListAdapter
import unnamed.RecommendItemViewHolder

class RecommendItemAdapter constructor(ctx: Context,
                                       val listener: OnItemClickedListener)
    : ItemListAdapter<RecommendItemModel, RecommendItemViewHolder>(ctx)
{
    override fun onBindViewHolder(holder: RecommendItemViewHolder, position: Int) {
        val model = getItem(position)
        // A null item skips bind, so the recycled holder is left as it was.
        if (model != null) holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendItemViewHolder {
        val target = RecommendItemView(context, parent, listener)
        return RecommendItemViewHolder(target)
    }

    interface OnItemClickedListener {
        fun onRecommendItemClicked(itemModel: RecommendItemModel)
    }
}
