/*
 * Holds one list row view and exposes it for binding.
 */
package com.valvilio.room.widget.list.item

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class WidgetListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal val rootView: View = view
}
