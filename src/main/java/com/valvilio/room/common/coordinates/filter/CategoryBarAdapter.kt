/*
 * Shows fashion filters as a row of selectable titles and reports taps to a listener. A tap first
 * moves the single selected position, which sets each title's selected state on rebind, and then
 * passes the tapped position to the listener. updateItems replaces the list by diffing old and new
 * items on their status value. setOnFilterItemClickListener has to be called before any item is
 * tapped.
 */
package com.valvilio.room.common.coordinates.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R

@StabilityInferred(parameters = 0)
class CategoryBarAdapter : RecyclerView.Adapter<CategoryBarAdapter.CategoryViewHolder>() {
    /**
     * Index of the one highlighted item; it starts at the first item and is not moved when
     * updateItems changes the list.
     */
    private var selectedPosition = 0

    private lateinit var clickListener: OnFilterItemClickListener

    var filterItems: List<FashionFilter> = ArrayList()
        private set

    /**
     * Taken from the parent in onCreateViewHolder, so title strings can only be resolved once a
     * holder exists.
     */
    private lateinit var context : Context

    override fun getItemCount() = filterItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_filter_bar, parent, false)

        return CategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.titleView.text = context.getString(filterItems[position].titleResId)
        // Every bound item is reset to unselected unless it is at selectedPosition, so recycled
        // views never keep a stale highlight.
        holder.titleView.isSelected = selectedPosition == position
    }

    /**
     * Example: with item 0 selected, selecting 3 marks 0 and 3 as changed; their rebinds run after
     * selectedPosition is already 3, so 0 draws unselected and 3 selected.
     */
    fun setSelectedPosition(newSelectedPosition: Int) {
        // Refresh the previously selected to unselected view
        notifyItemChanged(selectedPosition)
        // Refresh the newly selected to selected view
        notifyItemChanged(newSelectedPosition)
        // Update the selected position
        selectedPosition = newSelectedPosition
    }

    fun setOnFilterItemClickListener(listener: OnFilterItemClickListener) {
        clickListener = listener
    }

    fun getItem(position: Int): FashionFilter? {
        // Out-of-range positions, such as 5 in a five-item list or -1, give null instead of
        // throwing.
        return if (position in 0 until itemCount) {
            filterItems[position]
        } else {
            null
        }
    }

    fun updateItems(filterList: List<FashionFilter>) {
        // The diff is computed before the list is swapped and dispatched after, so the adapter
        // already reports the new size when the changes are applied.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(filterItems, filterList))

        filterItems = filterList

        diffResult.dispatchUpdatesTo(this)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        val titleView: TextView = itemView.findViewById(R.id.tv_filter_name)

        override fun onClick(view: View) {
            setSelectedPosition(adapterPosition)
            clickListener.onFilterItemClicked(adapterPosition)
        }
    }

    inner class DiffCallback internal constructor(private val oldList: List<FashionFilter>,
                                                        private val newList: List<FashionFilter>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Two filters with equal status values count as the same item.
            return oldList[oldItemPosition].status == newList[newItemPosition].status
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }

    interface OnFilterItemClickListener {
        fun onFilterItemClicked(position: Int)
    }
}
