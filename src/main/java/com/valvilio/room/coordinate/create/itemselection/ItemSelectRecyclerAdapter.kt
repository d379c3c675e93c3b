/*
 * Binds each selectable marketplace item to a list row: its image, shop, name, price, a status
 * label, and either a select button or a "selected" marker. Row state comes from the item model
 * and from selectedItemKey. The select button hands the row's model to selectedItemCallback and
 * then rebinds every row. Picasso is injected when the adapter is built, so it is ready before any
 * row is bound.
 */
package com.valvilio.room.coordinate.create.itemselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.databinding.ListItemIchibaItemBinding
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import com.valvilio.room.utils.RoomCommonUtil
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * RecyclerView adapter for item selection activity
 */
class ItemSelectRecyclerAdapter(private val context: Context,
                                private var items: List<CoordinateIchibaItemModel>,
                                private val selectedItemCallback: (CoordinateIchibaItemModel) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Key of the selected item
     */
    var selectedItemKey: String? = null

    @Inject
    lateinit var picasso: Picasso


    /**
     * Injection runs during construction, so the lateinit picasso is set before onBindViewHolder
     * first uses it.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    class ItemViewHolder(val binding: ListItemIchibaItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ListItemIchibaItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_ichiba_item, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val holder = _holder as ItemViewHolder
        val model = items[position]
        val binding = holder.binding
        // A null or blank URL shows the no-image drawable straight away instead of asking Picasso
        // to load nothing.
        if (model.itemModel.picture?.url.isNullOrBlank()) {
            binding.ivItemImage.setImageResource(R.drawable.room_noimage)
        } else {
            picasso.load(model.itemModel.picture?.url)
                    .placeholder(R.drawable.room_noimage)
                    .error(R.drawable.room_noimage)
                    .into(binding.ivItemImage)
        }
        // With no shop, the label is hidden and its text is set to null.
        binding.tvShopName.visibility = if (model.itemModel.shop == null) View.GONE else View.VISIBLE
        binding.tvShopName.text = model.itemModel.shop?.name
        binding.tvItemName.text = model.itemModel.name
        binding.tvItemPrice.text = String.format(context.getString(R.string.coupon_item_price_format), model.itemModel.price)

        //  handle item status
        val itemStatus = RoomCommonUtil.getItemStatus(model.itemModel)
        // Only PurchaseStatusNow hides the status label. Any other status, including a null one,
        // shows the label, and a null status or null string resource gives empty text.
        if (itemStatus === RoomCommonUtil.ItemStatus.PurchaseStatusNow) {
            binding.tvItemStatus.visibility = View.GONE
        } else {
            binding.tvItemStatus.visibility = View.VISIBLE
            @StringRes val statusStringResId = itemStatus?.stringResId
            binding.tvItemStatus.text = if (statusStringResId == null) "" else context.resources.getString(statusStringResId)
        }

        // Both branches set the background and text colour because rows are recycled. Without the
        // else branch, a deleted item's dark styling would stay on a reused row.
        if (itemStatus === RoomCommonUtil.ItemStatus.ItemStatusDeleted) {
            binding.selectButtonContainer.background = context.getDrawable(R.drawable.gradient_background_black)
            binding.btnSelect.setTextColor(context.getColor(R.color.black_40))
        } else {
            binding.selectButtonContainer.background = context.getDrawable(R.drawable.gradient_background_white)
            binding.btnSelect.setTextColor(context.getColor(R.color.white))
        }

        //  handles item selection
        if (selectedItemKey == model.itemModel.key) {
            binding.selectButtonContainer.visibility = View.GONE
            binding.selectedView.visibility = View.VISIBLE
        } else {
            binding.selectButtonContainer.visibility = View.VISIBLE
            binding.selectedView.visibility = View.GONE
        }

        binding.btnSelect.setOnClickListener {
            selectedItemCallback(model)
            // Rebinding every row lets each row show selectedItemKey as it stands after the
            // callback returns.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<CoordinateIchibaItemModel>) {
        this.items = items
    }
}
