/*
 * Lets a RecyclerView hold a CoordinateView and exposes it directly for binding.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.common.coordinates.CoordinateView

class CoordinateViewHolder2(val coordinateView: CoordinateView) :
    RecyclerView.ViewHolder(coordinateView)
