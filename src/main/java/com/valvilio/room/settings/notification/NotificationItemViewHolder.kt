/*
 * Holds the data-binding object of one notification-setting row, whose root is the item view.
 */
package com.valvilio.room.settings.notification

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.room.databinding.CellNotificationSettingsBinding

class NotificationItemViewHolder(val cellNotificationSettingsBinding: CellNotificationSettingsBinding) : RecyclerView.ViewHolder(cellNotificationSettingsBinding.root)
