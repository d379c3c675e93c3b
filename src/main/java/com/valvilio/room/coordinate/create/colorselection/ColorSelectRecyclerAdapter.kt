/*
 * Lists colors with their icons. The one whose id equals selectedColorId gets GreenMain text and a
 * visible check icon, while the rest use Black75 with the check hidden.
 */
package com.valvilio.room.coordinate.create.colorselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.ListItemColorSelectBinding
import com.valvilio.room.model.coordinate.ColorAppModel

class ColorSelectRecyclerAdapter(
    private val context: Context,
    private val colorList: List<ColorAppModel>,
    private val onColorSelected: (ColorAppModel) -> Unit,
    private val selectedColorId: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ListItemColorSelectBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_color_select,
            parent,
            false
        )
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type exists, so every holder here is a ColorViewHolder.
        holder as ColorViewHolder
        val colorModel = colorList[position]
        val isSelected = (selectedColorId == colorModel.id)

        with(holder.binding) {
            colorNameView.apply {
                text = colorModel.name
                setTextColor(this@ColorSelectRecyclerAdapter.context.resources.getColor(
                    if (isSelected) R.color.GreenMain else R.color.Black75
                ))
            }
            rootLayout.setOnClickListener { onColorSelected(colorModel) }
            // imageResId comes from createColorModel, which assigns one icon per known id.
            colorIconView.setImageDrawable(context.getDrawable(colorModel.imageResId))
            checkIconView.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    class ColorViewHolder(val binding: ListItemColorSelectBinding) :
        RecyclerView.ViewHolder(binding.root)
}
