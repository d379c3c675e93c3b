/*
 * Adapter for the help menu list that picks a layout per menu entry: each item's enum ordinal
 * serves as its view type, and onCreateViewHolder maps that number back to the entry.
 */
package com.valvilio.room.settings.support.help

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.BindAdapter
import com.valvilio.room.utils.RoomCommonUtil

/**
 * Help Adapter
 */
class HelpAdapter(context: Context) : BindAdapter<HelpChildMenu, BindAdapter.BindViewHolder>(context) {

    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as HelpChildMenu).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindAdapter.BindViewHolder {
        var binding: ViewDataBinding
        // Only the APP_VERSION entry gets the version layout, and its version text is filled here
        // once, when the holder is created, not on bind.
        if (HelpChildMenu.APP_VERSION == HelpChildMenu.Companion.fromOrdinal(viewType)) {
            // Inflated with no parent and attachToRoot false; the root view is what the holder
            // wraps.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.settings_item_help_app_version, null, false
            )
            val tvVersion = binding.root.findViewById<TextView>(R.id.tv_app_version_value)
            tvVersion.text = RoomCommonUtil.getAppVersionName(context)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.settings_item_help_menu, null, false
            )
        }
        return BindAdapter.BindViewHolder(binding.root)
    }
}
