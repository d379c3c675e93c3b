/*
 * Shows brand headings and brand items from one flat list in a RecyclerView, with at most one
 * brand highlighted. Each entry's type picks a view type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it in. Tapping an item records it in selectedBrand, passes
 * it to the callback and then redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.coordinate.create.brand.BrandHeadingModel
import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.coordinate.create.brand.BrandModel
import com.valvilio.room.databinding.ListItemBrandBinding
import com.valvilio.room.databinding.ListItemBrandHeadingBinding

class BrandListAdapter(
    private val context: Context,
    private var onBrandSelected: (BrandItemModel) -> Unit,
    var brandList: List<BrandModel> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onBindViewHolder matches rows to this by id, not by reference. Null means no brand has been
     * picked yet.
     */
    var selectedBrand: BrandItemModel? = null

    override fun getItemCount() = brandList.size

    /**
     * These codes must agree with onCreateViewHolder, which builds an item row for 0 and a heading
     * row for any other value.
     */
    override fun getItemViewType(position: Int): Int = when (brandList[position]) {
        is BrandItemModel -> 0
        is BrandHeadingModel -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadingViewHolder -> holder.binding.brandLetterView.text = (brandList[position] as BrandHeadingModel).name
            is ItemViewHolder -> {
                val brandItemModel = brandList[position] as BrandItemModel
                val isSelected: Boolean = brandItemModel.id == selectedBrand?.id
                val color = ContextCompat.getColor(context, if (isSelected) R.color.room_pink else R.color.gray_9c)
                with(holder.binding) {
                    brandName.text = brandItemModel.name
                    brandName.setTextColor(color)
                    brandDescription.text = brandItemModel.katakanaName
                    brandDescription.setTextColor(color)
                    // The listener is set again on each bind, so a recycled view acts on the model
                    // at its current position.
                    brandContainer.setOnClickListener {
                        selectedBrand = brandItemModel
                        onBrandSelected(brandItemModel)
                        // A full redraw is needed because the row that was selected before,
                        // wherever it is, must lose its pink text and its image.
                        notifyDataSetChanged()
                    }

                    brandImage.visibility = if (isSelected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = ListItemBrandBinding.inflate(LayoutInflater.from(context), parent)
            ItemViewHolder(view)
        } else {
            val view = ListItemBrandHeadingBinding.inflate(LayoutInflater.from(context), parent)
            HeadingViewHolder(view)
        }
    }

    class ItemViewHolder(val binding: ListItemBrandBinding) : RecyclerView.ViewHolder(binding.root)
    class HeadingViewHolder(val binding: ListItemBrandHeadingBinding) : RecyclerView.ViewHolder(binding.root)
}
