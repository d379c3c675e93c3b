/*
 * Handles clicks on the user widget. "See all" opens the widget item list screen from the
 * activity's shared user widget data, using request code 1002 as the shop widget does. Tapping an
 * item runs a presenter search with its url.
 */
package com.valvilio.room.myfeed.item_feed

import com.valvilio.room.navigation.Henson
import com.valvilio.room.widget.WidgetAdapter

class UserWidgetClickListener(private val view: CollectFeedView) :
    WidgetAdapterDelegate.WidgetClickListener {
    override fun onSeeAllClicked() {
        view.getActivityViewModel()?.let {
            view.hostFragment.startActivityForResult(
                    Henson.with(view.context)
                            .gotoWidgetItemListActivity()
                            .screenTitle(it.userWidgets.value?.title)
                            .itemList(it.userWidgetItems)
                            .widgetType(WidgetAdapter.WidgetType.USER)
                            .build(),
                    1002
            )
        }
    }

    override fun onItemClicked(url: String) {
        view.presenter.onSearch(url)
    }

}
