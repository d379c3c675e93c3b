/*
 * Feeds ItemModel rows into a RecyclerView, one ItemView per row, and on each bind hands the row's
 * presenter the model, both optional listeners and the position. Every cell is built with the same
 * DisplayOptions, so price and status visibility is set per adapter.
 */
package com.valvilio.room.common.item

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.model.ItemModel
import unnamed.ItemListAdapter

class ItemAdapter(
    currentContext: Context,
    private var itemListener: ItemListener?,
    private var viewListener: ViewListener?,
    private var displayOptions: ItemView.DisplayOptions
) : ItemListAdapter<ItemModel, ItemAdapter.ViewHolder>(currentContext) {

    override fun getItemViewType(position: Int): Int {
        // Returns one constant for every position, so all rows share a view type and any holder
        // can be recycled for any row.
        return 94
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item skips binding and leaves the cell as it was.
        getItem(position)?.let { itemModel ->
            holder.itemCell.presenter.showItem(itemModel, viewListener, itemListener, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemView(context, displayOptions))
    }

    interface ItemListener {
        fun onItemClickListener(itemModel: ItemModel, position: Int)
    }

    class ViewHolder(
        val itemCell: ItemView
    ) : RecyclerView.ViewHolder(itemCell)

    interface ViewListener {
        fun onViewClickListener(itemModel: ItemModel?)
    }
}
