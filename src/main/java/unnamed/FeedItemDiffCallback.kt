package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Collect rows match by collect id, titles and messages by their text, widget rows by widget type
 * and position rows by position. The single login, genre bar and latest-header rows match any row
 * of their own kind. Rows of different kinds never match.
 */
object FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        oldItem is FeedItem.CollectItem && newItem is FeedItem.CollectItem && oldItem.collect?.id == newItem.collect?.id ||
            oldItem is FeedItem.CollectCardItem && newItem is FeedItem.CollectCardItem && oldItem.collect?.id == newItem.collect?.id ||
            oldItem is FeedItem.CollectFeedItem && newItem is FeedItem.CollectFeedItem && oldItem.collect?.id == newItem.collect?.id ||
            oldItem is FeedItem.TitleItem && newItem is FeedItem.TitleItem && oldItem.title == newItem.title ||
            oldItem is FeedItem.MessageItem && newItem is FeedItem.MessageItem && oldItem.message1 == newItem.message1 && oldItem.message2 == newItem.message2 ||
            oldItem is FeedItem.WidgetSectionItem && newItem is FeedItem.WidgetSectionItem && oldItem.type == newItem.type ||
            oldItem is FeedItem.PositionItem && newItem is FeedItem.PositionItem && oldItem.position == newItem.position ||
            oldItem is FeedItem.ContractItem && newItem is FeedItem.ContractItem ||
            oldItem is FeedItem.BindingItem<*> && newItem is FeedItem.BindingItem<*> ||
            oldItem === FeedItem.EmptyItem && newItem === FeedItem.EmptyItem

    /**
     * Collects compare with ==; a widget row is unchanged while its title, items and hasMore are.
     * The other rows are unchanged whenever they are the same row.
     */
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        oldItem is FeedItem.CollectItem && newItem is FeedItem.CollectItem && oldItem.collect == newItem.collect ||
            oldItem is FeedItem.CollectCardItem && newItem is FeedItem.CollectCardItem && oldItem.collect == newItem.collect ||
            oldItem is FeedItem.CollectFeedItem && newItem is FeedItem.CollectFeedItem && oldItem.collect == newItem.collect ||
            oldItem is FeedItem.WidgetSectionItem && newItem is FeedItem.WidgetSectionItem &&
            oldItem.title == newItem.title && oldItem.items == newItem.items && oldItem.hasMore == newItem.hasMore ||
            oldItem !is FeedItem.CollectItem && oldItem !is FeedItem.CollectCardItem && oldItem !is FeedItem.CollectFeedItem &&
            oldItem !is FeedItem.WidgetSectionItem && areItemsTheSame(oldItem, newItem)
}
