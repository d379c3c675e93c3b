/*
 * Shows a fixed list of MoreItem rows in a RecyclerView, each with an icon and a title looked up
 * by key in a string map, and passes each tapped row's item to the caller's lambda. The map starts
 * empty and is replaced through setRemoteResources.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiMorelistRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.MoreItem

class RakutenRewardMoreRecyclerAdapter(
    private val itemList: List<MoreItem>,
    private val itemClickListener: (MoreItem) -> Unit
): RecyclerView.Adapter<RakutenRewardMoreRecyclerAdapter.MoreViewHolder>() {

    private var remoteResources = HashMap<String, String>()

    inner class MoreViewHolder(
        val binding: RakutenrewardUiMorelistRowBinding,
    ): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val binding = RakutenrewardUiMorelistRowBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)
        return MoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val currentItem = itemList[position]

        holder.binding.apply {
            rakutenrewardMoreTitle.text = remoteResources.getString(currentItem.titleKey)
            rakutenrewardMoreButton.setImageResource(currentItem.iconRes)
            // The listener is set again on every bind, so a recycled holder reports the item now
            // at its position, not the item it showed before.
            root.setOnClickListener {
                itemClickListener(currentItem)
            }
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * This only swaps the map reference and does not notify the adapter, so only rows bound after
     * this call show the new titles.
     */
    fun setRemoteResources(resources: HashMap<String, String>) {
        remoteResources = resources
    }

}
