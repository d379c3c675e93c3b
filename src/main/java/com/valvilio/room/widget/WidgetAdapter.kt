/*
 * Binds a list of WidgetItemModel into widget cells. Every position gets a WidgetView wrapped in a
 * WidgetViewHolder. Binding writes model fields into that view's view model, and LiveData
 * observers in WidgetView redraw the cell from those fields. Position 10 is treated as the
 * see-more cell, so the see-more cell appears only when the list reaches that index.
 */
package com.valvilio.room.widget

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.common.BaseRecyclerAdapter
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.myfeed.item_feed.WidgetAdapterDelegate

class WidgetAdapter(
        private val context: Context,
        private val widgetType: WidgetType,
        private val listener: WidgetAdapterDelegate.WidgetClickListener
) : BaseRecyclerAdapter<WidgetItemModel, RecyclerView.ViewHolder>(context) {
    override fun setItems(items: List<WidgetItemModel>) {
        this.items = items
    }

    override fun getItemViewType(position: Int): Int {
        // Only index 10 is see-more; the eleventh item's data is still bound into that cell.
        return if (position == 10) { // See more
            TYPE_WIDGET_SEE_MORE
        } else {
            TYPE_WIDGET
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not consulted; both kinds use the same view and differ only through the
        // visible flag set at bind time.
        return WidgetViewHolder(WidgetView(context, parent, widgetType))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val widgetViewHolder = holder as WidgetViewHolder
        val isSeeMore = getItemViewType(position) == TYPE_WIDGET_SEE_MORE
        // The model may be null. Title and subtitle are written on every bind, blank when the
        // matching field is absent.
        val model = getItem(position) as WidgetItemModel?
        val imageUrl = model?.imageUrl
        val name = model?.name
        val url = model?.url

        val view = widgetViewHolder.view
        // Fields are pushed only when the view implements WidgetMvp.View; otherwise the holder is
        // left as it was.
        if (view is WidgetMvp.View) {
            view.getViewModel().visible.value = isSeeMore
            // title carries the image URL, which WidgetView loads with Picasso, and subtitle
            // carries the name shown as text.
            view.getViewModel().title.value = imageUrl ?: ""
            view.getViewModel().subtitle.value = name ?: ""
            view.getViewModel().elementName = url
            // The listener travels through the view model so WidgetPresenter.refresh can reach it
            // on a tap.
            view.getViewModel().clickListener = listener
        }
    }

    enum class WidgetType {
        USER,
        SHOP
    }

    companion object {
        const val TYPE_WIDGET = -1
        const val TYPE_WIDGET_SEE_MORE = -2
    }
}
