/*
 * Shows one row for each PushSetting value, each with a title and a switch, and turns switch
 * toggles into an updated pushFilters map that is handed to the listener. pushFilters is the state
 * both paths share: binding reads it to set each switch, and handleSwitchChange writes to it
 * before notifying. Each switch carries its PushSetting as a view tag, so the one change handler
 * knows which row changed.
 */
package com.valvilio.room.settings.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.annimon.stream.function.Consumer
import com.valvilio.room.R
import com.valvilio.room.databinding.CellNotificationSettingsBinding
import unnamed.AccessDecision
import unnamed.RoomPushType

class NotificationSettingAdapter(
        private val context: Context,
        private val onPushSettingChangeListener: Consumer<Map<String, AccessDecision?>>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are push type strings. Rows read this only when bound, so assigning a new map does not
     * redraw rows already on screen.
     */
    var pushFilters: MutableMap<String, AccessDecision?> = HashMap()

    private fun handleSwitchChange(switch: CompoundButton) {

        // A switch without a PushSetting tag is ignored, and the map and listener stay untouched.
        val setting = switch.getTag(R.id.tag_notification_settings_setting) as? PushSetting ?: return

        // A checked switch accepts the push type, an unchecked one denies it.
        val filterType = if (switch.isChecked) {
            AccessDecision.ACCEPT
        } else {
            AccessDecision.DENY
        }


        // Two settings each fan out to three push types. Every other setting writes one key, its
        // enum name, so a value named X sets key "X".
        when (setting) {
            PushSetting.room_collect_liked -> {
                pushFilters[RoomPushType.COLLECT_LIKED.type] = filterType
                pushFilters[RoomPushType.COLLECTION_LIKED.type] = filterType
                pushFilters[RoomPushType.COORDINATE_LIKED.type] = filterType
            }
            PushSetting.room_collect_commented -> {
                pushFilters[RoomPushType.COLLECT_COMMENTED.type] = filterType
                pushFilters[RoomPushType.COLLECTION_COMMENTED.type] = filterType
                pushFilters[RoomPushType.COORDINATE_COMMENTED.type] = filterType
            }
            else -> pushFilters[setting.toString()] = filterType
        }
        // The listener receives the adapter's own map, which accumulates every toggle so far, not
        // only the latest one.
        onPushSettingChangeListener.accept(pushFilters)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        val binding = CellNotificationSettingsBinding.inflate(LayoutInflater.from(context), parent)
        return NotificationItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, itemPosition: Int) {
        val holder = viewHolder as NotificationItemViewHolder
        // Position indexes PushSetting.values(), so the row order follows the enum's declaration
        // order.
        holder.cellNotificationSettingsBinding.tvNotificationSetting.setText(PushSetting.values()[itemPosition].getTitleResId())
        // Detach the previous listener so restoring the state does not report a change
        holder.cellNotificationSettingsBinding.switchNotificationEnabled.setOnCheckedChangeListener(null)
        holder.cellNotificationSettingsBinding.switchNotificationEnabled
                .setTag(R.id.tag_notification_settings_setting, PushSetting.values()[itemPosition])
        // Recycled holders keep their last state, so every bind starts from enabled and on.
        holder.cellNotificationSettingsBinding.switchNotificationEnabled.apply {
            isEnabled = true
            isChecked = true
        }

        val setting = PushSetting.values()[itemPosition].toString()
        // Only an explicit DENY turns the switch off; ACCEPT, null or an absent key leaves it on.
        if (pushFilters.containsKey(setting) && pushFilters[setting] == AccessDecision.DENY) {
            holder.cellNotificationSettingsBinding.switchNotificationEnabled.isChecked = false
        }
        // The listener is attached after the state is set, so the programmatic isChecked changes
        // above never reach handleSwitchChange.
        holder.cellNotificationSettingsBinding.switchNotificationEnabled.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                handleSwitchChange(buttonView)
            }

        })
    }

    override fun getItemCount() : Int {
        // One row for each PushSetting value.
        return PushSetting.values().size
    }

}
