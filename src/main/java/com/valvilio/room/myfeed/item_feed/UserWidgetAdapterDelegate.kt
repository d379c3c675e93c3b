/*
 * Shows a UserWidgetModel in the feed through the shared widget row built by
 * WidgetAdapterDelegate. This subclass supplies a user-type adapter, the tracking names and See
 * All handling, which records the click before calling the listener.
 */
package com.valvilio.room.myfeed.item_feed

import android.content.Context
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.widget.WidgetAdapter

/**
 * [WidgetAdapterDelegate] for User widget
 */
class UserWidgetAdapterDelegate(context: Context,
        private val userWidgetListener: WidgetClickListener
) : WidgetAdapterDelegate(context) {

    /**
     * One instance per delegate, returned by every getAdapter call and shared by all rows.
     */
    private val widgetAdapter = WidgetAdapter(context, WidgetAdapter.WidgetType.USER, userWidgetListener)

    override fun getWidgetType(): String {
        return "userwidget"
    }

    override fun getAdapter(): WidgetAdapter {
        return widgetAdapter
    }

    override fun getPgn(): String {
        return "feed_item"
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is UserWidgetModel
    }

    override fun onSeeAllClicked() {
        trackClick()
        userWidgetListener.onSeeAllClicked()
    }

    override fun submitItems(items: List<WidgetItemModel>, addPlaceholder: Boolean) {
        val users = ArrayList<WidgetItemModel>()
        users.addAll(items)
        // The placeholder makes the list one longer than the model's users, which the base class
        // allows for when comparing.
        if (addPlaceholder) {
            // Add an empty placeholder item when there are more items
            users.add(WidgetItemModel("", "", null, null, null, null, ""))
        }
        widgetAdapter.setItems(users)
    }

}
