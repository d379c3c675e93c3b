/*
 * Adapts WidgetItemModel items into rows, and each row is a new WidgetListItemView wrapped in a
 * FollowingWidgetViewHolder. ItemListAdapter supplies the item storage and the context. Binding
 * passes the item at a position to the holder, along with the widgetType set at construction and
 * the shared listener.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.widget.list.item.WidgetListItemView

class WidgetFeedAdapter(currentContext: Context, val widgetType: WidgetAdapter.WidgetType, val listener: WidgetClickListener) :
        ItemListAdapter<WidgetItemModel, FollowingWidgetViewHolder>(currentContext) {

    override fun onBindViewHolder(holder: FollowingWidgetViewHolder, position: Int) {
        holder.bindWidget(getItem(position), widgetType, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowingWidgetViewHolder {
        // viewType is ignored, so every row uses the same view.
        val widgetListItemView = WidgetListItemView(context)
        return FollowingWidgetViewHolder(widgetListItemView)
    }

}
