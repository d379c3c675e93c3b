/*
 * Holds a CoordinateView so a RecyclerView adapter can reuse it as a list row.
 */
package com.valvilio.room.common.coordinates

import androidx.recyclerview.widget.RecyclerView

class CoordinateViewHolder(val view: CoordinateView)
    : RecyclerView.ViewHolder(view)
