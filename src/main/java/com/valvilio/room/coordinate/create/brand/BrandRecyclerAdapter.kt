/*
 * Shows a mixed list of brand headings and brand rows, picking the row layout by the model's type,
 * and tracks one selected brand. Tapping a row stores it as selected, passes it to onBrandSelected
 * and rebinds every row. The chosen brand then turns GreenMain with its image shown, while all
 * others go back to Black87 with the image hidden.
 */
package com.valvilio.room.coordinate.create.brand

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.ListItemBrandBinding
import com.valvilio.room.databinding.ListItemBrandHeadingBinding

class BrandRecyclerAdapter private constructor(
    private val context: Context,
    private val onBrandSelected: (BrandItemModel) -> Unit,
    var brandList: List<BrandModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public entry point; the list starts empty.
     */
    constructor(context: Context, onBrandSelected: (BrandItemModel) -> Unit)
            : this(context, onBrandSelected, mutableListOf())

    private var selectedItem: BrandItemModel? = null

    class BrandItemViewHolder(val binding: ListItemBrandBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BrandHeadingViewHolder(val binding: ListItemBrandHeadingBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * There is no else branch, so BrandModel must be a sealed type whose only subtypes are these
     * two; 0 means brand row and 1 means heading.
     */
    override fun getItemViewType(position: Int) = when (brandList[position]) {
        is BrandItemModel -> 0
        is BrandHeadingModel -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Any view type other than 0 yields a heading holder.
        return when (viewType) {
            0 -> {
                val binding = ListItemBrandBinding.inflate(layoutInflater, parent)
                BrandItemViewHolder(binding)
            }
            else -> {
                val binding = ListItemBrandHeadingBinding.inflate(layoutInflater, parent)
                BrandHeadingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on getItemViewType having chosen the holder from the model at the
        // same position.
        when (holder) {
            is BrandHeadingViewHolder -> holder.binding.brandLetterView.text =
                (brandList[position] as BrandHeadingModel).name
            is BrandItemViewHolder -> {
                val item = brandList[position] as BrandItemModel
                // Selection is matched by id rather than by instance, so it survives a new
                // brandList that holds equal ids.
                val isSelected = (item.id == selectedItem?.id)
                val textColor = ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.GreenMain else R.color.Black87
                )
                with(holder.binding) {
                    brandDescription.apply {
                        text = item.katakanaName
                        setTextColor(textColor)
                    }
                    brandName.apply {
                        text = item.name
                        setTextColor(textColor)
                    }
                    // Example: tapping id 5 and then id 9 leaves only row 9 green, because the
                    // full rebind re-evaluates isSelected for row 5 as well.
                    brandContainer.setOnClickListener {
                        selectedItem = item
                        onBrandSelected(item)
                        notifyDataSetChanged()
                    }
                    brandImage.visibility = if (isSelected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return brandList.size
    }
}
