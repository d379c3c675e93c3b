/*
 * Backs a list view of setting rows, each with a title looked up by key in a string map and a
 * switch that starts at the item's initial state and reports changes together with the item's
 * setting type. Each row is inflated once and then reused, and its view holder is stored in the
 * view's tag so that a recycled view skips inflation. Titles come from a map that starts empty and
 * is replaced by setRemoteResources.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiSettingRowBinding
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.SettingItem

class RakutenRewardSettingItemAdapter(
    context: Context,
    resources: Int,
    objects: List<SettingItem>,
    private val onCheckedChangeListener: (SettingItem.SettingType, Boolean) -> Unit
) : ArrayAdapter<SettingItem>(context, resources, objects) {

    private var remoteResources = HashMap<String, String>()

    inner class SettingViewHolder(
        val binding: RakutenrewardUiSettingRowBinding
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: SettingViewHolder
        val view: View
        if (convertView == null) {
            val binding = RakutenrewardUiSettingRowBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = SettingViewHolder(binding)
            view = binding.root
            view.tag = holder
        } else {
            // A reused view always carries in its tag the holder that was stored when it was first
            // inflated.
            holder = convertView.tag as SettingViewHolder
            view = convertView
        }

        val item: SettingItem? = getItem(position)

        item?.let {
            holder.binding.apply {
                rakutenrewardMoreTitle.text = remoteResources.getString(it.type.titleKey)
                // Removing the old listener first stops the isChecked assignment on a reused row
                // from calling back with the previous item's type.
                rakutenrewardSettingswitch.setOnCheckedChangeListener(null)
                rakutenrewardSettingswitch.isChecked = item.initialState
                rakutenrewardSettingswitch.setOnCheckedChangeListener { _, isChecked ->
                    onCheckedChangeListener(it.type, isChecked)
                }
            }
        }

        return view
    }

    fun setRemoteResources(resources: HashMap<String, String>) {
        remoteResources = resources
    }

}
