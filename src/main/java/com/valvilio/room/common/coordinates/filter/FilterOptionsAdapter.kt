/*
 * Shows filter options in a RecyclerView, marking the one equal to the current selection with a
 * tick and pink text. A tap stores the new selection, then tells the listener, then rebinds every
 * row so the previous tick clears.
 */
package com.valvilio.room.common.coordinates.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.ListItemCoordinateFilterOptionBinding

class FilterOptionsAdapter<T>(
    private val context: Context,
    private val optionsList: List<T>,
    private val onItemSelectedListener: OnItemSelectedListener<T>,
    private var selectedFilter: T
) : RecyclerView.Adapter<FilterOptionsAdapter.OptionViewHolder>() {

    /**
     * The in variance lets a listener written for a supertype of T be passed.
     */
    interface OnItemSelectedListener<in T> {
        fun onItemSelected(filterOption: T)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.binding.apply {
            val option = optionsList[position]
            // Items that do not implement FilterOption get no text, click handler or styling, so a
            // recycled row keeps whatever an earlier bind left on it.
            if (option is CoordinateFilterActivity.FilterOption) {
                filterNameView.text = context.getString(option.titleResId)
                rootLayout.setOnClickListener { onOptionClick(option) }

                // Both branches set visibility and colour because holders are reused; INVISIBLE
                // keeps the tick's layout space.
                if (selectedFilter == option) {
                    tickIconView.visibility = View.VISIBLE
                    filterNameView.setTextColor(context.getColor(R.color.room_pink))
                } else {
                    tickIconView.visibility = View.INVISIBLE
                    filterNameView.setTextColor(context.getColor(R.color.gray_9c))
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_item_coordinate_filter_option,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = optionsList.size

    class OptionViewHolder(val binding: ListItemCoordinateFilterOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun onOptionClick(option: T) {
        selectedFilter = option
        onItemSelectedListener.onItemSelected(option)
        /**
         * A full refresh is used because both the old and the new selected rows change and their
         * positions are not tracked.
         */
        notifyDataSetChanged()
    }
}
