/*
 * Callbacks from widget cells: the see-more cell reports its widget type, and other cells report
 * their URL.
 */
package com.valvilio.room.home.following_feed.collect_feed.widget

import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter.WidgetType

interface WidgetClickListener {
    fun onSeeMoreClicked(type: WidgetType)
    fun onItemClicked(url: String)
}
