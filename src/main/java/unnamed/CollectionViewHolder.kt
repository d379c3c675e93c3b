/*
 * Wraps a CollectionView as a RecyclerView holder and keeps it typed for binding.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.common.collection.CollectionView

class CollectionViewHolder(view: CollectionView) : RecyclerView.ViewHolder(view) {
    val collectionView: CollectionView = view
}
