/*
 * Binds widget item models into list rows. Each new holder wraps a fresh WidgetListItemView. On
 * bind, the row's view model gets the item's display fields and URL, plus the adapter's widget
 * type and click listener. Items are looked up through the base adapter's getItem.
 */
package com.valvilio.room.widget.list.item

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.room.common.BaseRecyclerAdapter
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate
import com.valvilio.room.widget.WidgetAdapter

class WidgetListAdapter internal constructor(currentContext: Context,
                                             private val widgetType: WidgetAdapter.WidgetType,
                                             listener: WidgetAdapterDelegate.WidgetClickListener)
    : BaseRecyclerAdapter(currentContext) {
    private val context: Context = currentContext
    private val clickListener: WidgetAdapterDelegate.WidgetClickListener = listener

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WidgetListItemViewHolder(WidgetListItemView(context))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder came from onCreateItemViewHolder; any other holder type would throw
        // on this cast.
        val itemHolder = holder as WidgetListItemViewHolder
        val getData = getItem(position)
        // A null item sets every field to null rather than skipping the bind.
        val data = getData as WidgetItemModel?
        val itemView = itemHolder.rootView
        if (itemView is WidgetListItemMvp.View) {
            val viewModel = itemView.viewModel
            viewModel.imageUrl.set(data?.imageUrl)
            viewModel.name.set(data?.name)
            viewModel.rankIconUrl.set(data?.rankIconUrl)
            viewModel.jobTitle.set(data?.jobTitle)
            viewModel.description.set(data?.description)
            viewModel.buttonText.set(data?.buttonText)
            // The item URL is stored as title, which the row presenter reads when the row is
            // clicked.
            viewModel.title = data?.url
            viewModel.widgetType = widgetType
            viewModel.clickListener = clickListener
        }
    }

}
