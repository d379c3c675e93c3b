/*
 * Shows a list of widget cells for one widget type, all inflated from one layout; the cell at
 * position 10 becomes the see-more cell, and its holder switches views on bind.
 */
package com.valvilio.room.home.following_feed.collect_feed.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.model.WidgetItemModel
import unnamed.WidgetItemBinding

class WidgetAdapter(
    private val widgetType: WidgetType,
    private val listener: WidgetClickListener,
    private val homeABTestingLabel: String
): RecyclerView.Adapter<WidgetViewHolder>() {

    enum class WidgetType {
        USER, SHOP
    }

    companion object {
        private const val seeMoreViewType = -2
    }

    /**
     * This is a plain property, so assigning it does not notify the adapter, and null gives zero
     * cells.
     */
    var items: List<WidgetItemModel>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // With eleven or more items, the eleventh shows see-more instead of its own content;
        // shorter lists never get it.
        return when (position) {
            // the item at position 10 is "see more"
            10 -> seeMoreViewType
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
        val binding = WidgetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WidgetViewHolder(binding, widgetType, listener, homeABTestingLabel)
    }

    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        val isSeeMoreView = getItemViewType(position) == seeMoreViewType
        holder.bind(isSeeMoreView, items?.get(position))
    }
}
