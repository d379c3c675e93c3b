/*
 * Defines the closed set of row models a feed list can hold, each subclass carrying only the data
 * its row needs. A when over FeedItem can therefore be exhaustive. Two nested enums name the row
 * view types and which collect list a paging screen shows.
 */
package unnamed

import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.WidgetItemModel

/**
 * position stays null unless a subclass passes one, as only PositionItem does here; being a var,
 * it can still be set later on any row.
 */
sealed class FeedItem(var position: Int? = null) {

    class CollectItem(val collect: CollectModel?) : FeedItem()

    class BindingItem<T>(
        val binding: GenreBarBinding,
        val contract: ContentTypeAware<T>,
        val type: T
    ) : FeedItem()

    class ContractItem(val contract: LoginScreenNavigator) : FeedItem()

    class MessageItem(val message1: String, val message2: String? = null) : FeedItem()

    class PositionItem(position: Int) : FeedItem(position)

    class CollectFeedItem(val collect: CollectModel?) : FeedItem()

    class CollectCardItem(val collect: CollectModel?) : FeedItem()

    /**
     * A singleton, so every empty row is the same instance and compares equal to the others.
     */
    object EmptyItem : FeedItem()

    class TitleItem(val title: String) : FeedItem()

    // The row kinds of the feed adapter; their ordinals are its view types.
    enum class ViewType {
        GenreBar,
        Login,
        Title,
        TitleCategoryLatest,
        Feed,
        Recommend,
        Ranking,
        Message,
        PlaceHolder,
        Widget
    }

    // Which list a collect paging screen is: the following feed, the recommendations or the item
    // ranking.
    enum class CollectType {
        Feed,
        Recommend,
        Ranking
    }

    /**
     * homeABTestingLabel is a function rather than a string, so the label is read each time it is
     * called, not fixed when the row is built, and it may return null.
     */
    class WidgetSectionItem(
        val type: WidgetAdapter.WidgetType,
        val title: String,
        val items: List<WidgetItemModel>?,
        val hasMore: Boolean,
        val listener: WidgetClickListener,
        val homeABTestingLabel: () -> String?,
        val targetElement: String,
    ) : FeedItem()
}
