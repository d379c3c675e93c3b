/*
 * Exposes the cell view so WidgetAdapter can reach WidgetView when binding.
 */
package com.valvilio.room.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WidgetViewHolder(
    internal val view: View
) : RecyclerView.ViewHolder(view)
