/*
 * Keeps a typed reference to its CollectView so binding needs no lookup.
 */
package com.valvilio.room.common.collect

import androidx.recyclerview.widget.RecyclerView

class CollectViewHolder(val view: CollectView) : RecyclerView.ViewHolder(view)
