package unnamed

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import com.valvilio.room.model.WidgetItemModel

/**
 * The user or shop widget row of the following feed: the section title over a horizontal list of
 * the widget's items.
 */
class WidgetViewHolder(private val binding: WidgetBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A new WidgetAdapter is set on every bind, since a recycled row may have shown the other
     * widget type.
     */
    fun bind(item: FeedItem.WidgetSectionItem) {
        binding.widgetTitle.isVisible = item.title.isNotEmpty()
        binding.widgetTitle.text = item.title

        val adapter = WidgetAdapter(item.type, item.listener, item.homeABTestingLabel() ?: "")
        // The fragment keeps at most 10 items and sets hasMore when there were more; the adapter
        // draws the cell after the 10th as "see more", so one blank entry holds its place.
        adapter.items = if (item.hasMore && item.items != null) {
            item.items + WidgetItemModel(null, null, null, null, null, null, null)
        } else {
            item.items
        }
        binding.widgetRecycler.adapter = adapter
    }
}
