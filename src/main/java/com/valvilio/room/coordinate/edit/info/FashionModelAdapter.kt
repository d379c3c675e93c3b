/*
 * Shows each FashionModelGender as a row and keeps one selected index. Tapping a row stores its
 * position, tells the optional listener and rebinds every row, so only the row at selectedPosition
 * gets the highlight color. Labels and colors are read through the context passed in, not the
 * row's own view.
 */
package com.valvilio.room.coordinate.edit.info

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.ListItemFashionModelGenderBinding

/**
 * selectedPosition can also be set from outside; a value outside 0 until genderList.size
 * highlights no row.
 */
class FashionModelAdapter(
    private val context: Context,
    private val genderList: List<FashionModelGender>,
    internal var selectedPosition: Int,
    private val listener: GenderListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GenderViewHolder(
            DataBindingUtil.inflate<ListItemFashionModelGenderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_fashion_model_gender,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GenderViewHolder.
        val viewHolder = holder as GenderViewHolder
        val isSelect = selectedPosition == position
        viewHolder.binding.apply {
            genderNameView.text = context.getString(genderList[position].labelResId)
            // The click uses the position captured at bind time. notifyDataSetChanged rebinds all
            // rows, so the old row loses its color. For example, with 0 selected, tapping row 2
            // sets 2, the listener gets 2, row 0 turns black and row 2 turns red.
            rootLayout.setOnClickListener {
                selectedPosition = position
                listener?.onGenderSelected(position)
                notifyDataSetChanged()
            }
            // The color is set in both branches because recycled holders keep the color of their
            // last bind.
            val textColor = if (isSelect) R.color.colorRakutenErrorRed else R.color.colorRakutenBlack
            genderNameView.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    override fun getItemCount(): Int {
        return genderList.size
    }

    class GenderViewHolder(val binding: ListItemFashionModelGenderBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface GenderListener {
        fun onGenderSelected(position: Int)
    }
}
