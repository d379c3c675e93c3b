/*
 * Shows a ShopWidgetModel in the feed through the shared widget row built by
 * WidgetAdapterDelegate. The base class binds the row, and this subclass supplies a shop-type
 * adapter, the tracking names and See All handling. The click is tracked before it is forwarded to
 * the listener.
 */
package com.valvilio.room.myfeed.item_feed

import android.content.Context
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.widget.WidgetAdapter

/**
 * [WidgetAdapterDelegate] for Shop widget
 */
class ShopWidgetAdapterDelegate(context: Context,
        private val shopWidgetListener: WidgetClickListener
) : WidgetAdapterDelegate(context) {

    /**
     * Built once per delegate. getAdapter returns this same instance, so every bound row shares
     * it.
     */
    private val widgetAdapter = WidgetAdapter(context, WidgetAdapter.WidgetType.SHOP, shopWidgetListener)

    override fun getWidgetType(): String {
        return "shopwidget"
    }

    override fun getAdapter(): WidgetAdapter {
        return widgetAdapter
    }

    override fun getPgn(): String {
        return "feed_item"
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is ShopWidgetModel
    }

    override fun onSeeAllClicked() {
        trackClick()
        shopWidgetListener.onSeeAllClicked()
    }

    override fun submitItems(items: List<WidgetItemModel>, addPlaceholder: Boolean) {
        val shopWidgetItems = ArrayList<WidgetItemModel>()
        shopWidgetItems.addAll(items)
        // With more items, 5 shops become 6 entries. The base class trims the extra entry off
        // before comparing lists on the next bind.
        if (addPlaceholder) {
            // Add an empty placeholder item when there are more items
            shopWidgetItems.add(WidgetItemModel("", "", null, null, null, null, ""))
        }
        widgetAdapter.setItems(shopWidgetItems)
    }

}
