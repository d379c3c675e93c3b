/*
 * Maps Setting rows to two layouts: TITLE rows get the section title layout, and every other
 * display type gets the plain row layout. The view type is the display type's ordinal, and
 * onCreateViewHolder compares it against TITLE.
 */
package com.valvilio.room.settings.app_setting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.BindAdapter

class SettingsAdapter(context: Context) : BindAdapter<Setting, BindAdapter.BindViewHolder>(context) {

    override fun getItemViewType(position: Int): Int {
        // Items are cast to Setting, so any other item type would throw ClassCastException.
        val setting = getItem(position) as Setting
        return setting.settingDisplayType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindAdapter.BindViewHolder {

        val binding: ViewDataBinding

        binding = if (viewType == SettingDisplayType.TITLE.ordinal) {
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_settings_title, null, false)
        } else {
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_settings, null, false)
        }

        return BindAdapter.BindViewHolder(binding.root)
    }
}
