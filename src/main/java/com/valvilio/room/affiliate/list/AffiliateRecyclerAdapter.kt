/*
 * Turns a list of date models into RecyclerView rows, putting a header row before each run of
 * models that share a year, and binds those rows through data binding. The constructor builds the
 * row list once. getItemViewType marks rows with year 0 as headers, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills in the text, highlights the cell that matches
 * currentDateModel and passes clicks on to onItemClickListener.
 */
package com.valvilio.room.affiliate.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.AffiliateListCellBinding
import com.valvilio.room.databinding.HeaderAffiliateDateBinding
import com.valvilio.room.model.AffiliateDateModel

class AffiliateRecyclerAdapter(dateModelList: List<AffiliateDateModel>,
                               private val inflater: LayoutInflater,
                               private val currentDateModel: AffiliateDateModel,
                               private val onItemClickListener: AffiliateItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once in init from dateModelList, so every position and getItemCount refer to that
     * snapshot.
     */
    private val items: List<AffiliateDateModel>

    internal enum class VIEWTYPE {
        HEADER, CELL
    }

    init {
        // A header entry (year 0) is inserted before the first model of each year
        val temp = mutableListOf<AffiliateDateModel>()
        // Only neighbouring entries are compared, so years 2020, 2020, 2019 give header, 2020,
        // 2020, header, 2019, and a year that comes back later in the list gets another header.
        dateModelList.forEachIndexed { index, affiliateDateModel ->
            if (index == 0 || affiliateDateModel.year != dateModelList[index - 1].year) {
                temp.add(AffiliateDateModel(0, 0, affiliateDateModel.displayYearMonth))
            }
            temp.add(affiliateDateModel)
        }

        items = temp.toList()
    }

    override fun getItemViewType(position: Int): Int {
        // Year 0 is the header marker, so a real model with year 0 would also show as a header.
        return if (items[position].year == 0) VIEWTYPE.HEADER.ordinal else VIEWTYPE.CELL.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val headerLayout = R.layout.header_affiliate_date
        val cellLayout = R.layout.affiliate_list_cell
        val binding: ViewDataBinding

        if (viewType == VIEWTYPE.HEADER.ordinal) {
            binding = DataBindingUtil.inflate(inflater, headerLayout, parent, false)
            return HeaderViewHolder(binding as HeaderAffiliateDateBinding)
        }

        binding = DataBindingUtil.inflate(inflater, cellLayout, parent, false)
        return CellViewHolder(binding as AffiliateListCellBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A header row shows only the first five characters of displayYearMonth, and substring
        // throws if that string is shorter.
        val dateModel = items[position]

        when (holder) {
            is HeaderViewHolder -> holder.binding.dateText.text = dateModel.displayYearMonth.substring(0, 5)
            is CellViewHolder -> {
                val textView = holder.binding.monthYearText
                textView.text = dateModel.displayYearMonth

                // The current cell is found by comparing toString output, so the highlight depends
                // on how the model formats itself.
                val color: Int = if (dateModel.toString() == currentDateModel.toString()) R.color.room_color else R.color.black

                textView.setTextColor(ResourcesCompat.getColor(textView.context.resources, color, null))

                // The listener reads items[position] using the position captured at bind time.
                holder.binding.rootLayout.setOnClickListener({
                    onItemClickListener.onItemClick(items[position])
                })
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
