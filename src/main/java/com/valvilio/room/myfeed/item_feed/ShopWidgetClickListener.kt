/*
 * Handles clicks on the shop widget. "See all" opens the widget item list screen, filled from the
 * activity's shared shop widget data. Tapping an item runs a presenter search with that item's
 * url.
 */
package com.valvilio.room.myfeed.item_feed

import com.valvilio.room.navigation.Henson
import com.valvilio.room.widget.WidgetAdapter

class ShopWidgetClickListener(private val view: CollectFeedView) :
        WidgetAdapterDelegate.WidgetClickListener {
    override fun onSeeAllClicked() {
        // Nothing opens unless the context is a MainNaviActivity, because getActivityViewModel
        // returns null otherwise.
        view.getActivityViewModel()?.let {
            view.hostFragment.startActivityForResult(
                    Henson.with(view.context)
                            .gotoWidgetItemListActivity()
                            .screenTitle(it.shopWidgets.value?.title ?: "")
                            .itemList(it.shopWidgetItems)
                            .widgetType(WidgetAdapter.WidgetType.SHOP)
                            .build(),
                    1002
            )
        }
    }

    override fun onItemClicked(url: String) {
        view.presenter.onSearch(url)
    }
}
