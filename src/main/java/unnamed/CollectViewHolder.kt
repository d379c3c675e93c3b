/*
 * RecyclerView holder that keeps its CollectView typed, so binding needs no casts.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.common.collect.CollectView

class CollectViewHolder(
    view: CollectView
) : RecyclerView.ViewHolder(view) {
    val collectView: CollectView = view
}
