package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.home.following_feed.coordinate_feed.CoordinateFeedListener

/**
 * The following feed's coordinate tab: section titles, the login prompt for logged-out users,
 * and the coordinate cards of the followed users and of the pick-up list.
 */
class CoordinateFeedAdapter(
    context: Context,
    private val listener: CoordinateFeedListener
) : PagingDataAdapter<SectionItem, RecyclerView.ViewHolder>(SectionDiffCallback) {

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int = when (peek(position)) {
        is SectionItem.TitleSectionItem -> SectionItem.SectionType.Title.ordinal
        is SectionItem.LoginSectionItem -> SectionItem.SectionType.Login.ordinal
        is SectionItem.PickUpSectionItem -> SectionItem.SectionType.PickUp.ordinal
        // Placeholders (null) take the coordinate card's shape.
        else -> SectionItem.SectionType.Coordinate.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SectionItem.SectionType.Title.ordinal ->
                TitleViewHolder(ItemCommentBinding.inflate(inflater, parent, false))
            SectionItem.SectionType.Login.ordinal ->
                CoordinateFeedViewHolder(CollectionFeedItemBinding.inflate(inflater, parent, false), listener)
            SectionItem.SectionType.PickUp.ordinal ->
                CoordinateFeedViewHolder2(CoordinateFeedBinding.inflate(inflater, parent, false), listener)
            else ->
                CoordinateFeedViewHolder3(CoordinateFeedBinding.inflate(inflater, parent, false), listener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SectionItem.TitleSectionItem -> (holder as TitleViewHolder).setTitle(item.title)
            is SectionItem.PickUpSectionItem -> (holder as CoordinateViewHolder).bind(item.coordinate)
            is SectionItem.CoordinateSectionItem -> (holder as CoordinateViewHolder).bind(item.coordinate)
            // The login row carries no data; a placeholder keeps the card's shimmer.
            else -> Unit
        }
    }

    /**
     * A like made elsewhere (the detail screen, another tab): every card of that coordinate takes
     * the new state and is redrawn. A null canLike keeps the card's own.
     */
    fun updateLikeState(uuid: String, isLiked: Boolean, canLike: Boolean?) {
        val snapshot = snapshot()
        snapshot.items.forEachIndexed { position, item ->
            val coordinate = when (item) {
                is SectionItem.CoordinateSectionItem -> item.coordinate
                is SectionItem.PickUpSectionItem -> item.coordinate
                else -> null
            }
            if (coordinate != null && coordinate.uuid == uuid) {
                coordinate.isLiked = isLiked
                canLike?.let { coordinate.canLike = it }
                notifyItemChanged(snapshot.placeholdersBefore + position)
            }
        }
    }

    private object SectionDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
        override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean = when {
            oldItem is SectionItem.CoordinateSectionItem && newItem is SectionItem.CoordinateSectionItem ->
                oldItem.coordinate.uuid == newItem.coordinate.uuid
            oldItem is SectionItem.PickUpSectionItem && newItem is SectionItem.PickUpSectionItem ->
                oldItem.coordinate.uuid == newItem.coordinate.uuid
            oldItem is SectionItem.TitleSectionItem && newItem is SectionItem.TitleSectionItem ->
                oldItem.title == newItem.title
            else -> oldItem === newItem
        }

        // Likes change the model in place, so contents are compared by the like state too.
        override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean = when {
            oldItem is SectionItem.CoordinateSectionItem && newItem is SectionItem.CoordinateSectionItem ->
                oldItem.coordinate == newItem.coordinate && oldItem.coordinate.isLiked == newItem.coordinate.isLiked
            oldItem is SectionItem.PickUpSectionItem && newItem is SectionItem.PickUpSectionItem ->
                oldItem.coordinate == newItem.coordinate && oldItem.coordinate.isLiked == newItem.coordinate.isLiked
            else -> areItemsTheSame(oldItem, newItem)
        }
    }
}
