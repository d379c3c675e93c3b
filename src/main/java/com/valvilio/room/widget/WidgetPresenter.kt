/*
 * Handles a tap on a widget cell by reading the view model that WidgetAdapter filled in. A
 * see-more cell records a click and calls onSeeAllClicked. A cell with a non-blank elementName
 * passes that URL to onItemClicked, then records both click and cell-click tracking. A cell that
 * is neither does nothing.
 */
package com.valvilio.room.widget

import com.valvilio.room.RoomApp
import unnamed.RoomRatTracker
import javax.inject.Inject
import unnamed.ApiPresenter

class WidgetPresenter(
        view: WidgetMvp.View
) : ApiPresenter<WidgetMvp.View>(view), WidgetMvp.Presenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun refresh() {
        val viewModel = view.getViewModel()
        val seeMoreClicked = viewModel.visible.value == true
        if (seeMoreClicked) {
            val trackBuilder = RoomRatTracker.createParam(view)
            roomRatTracker.trackClickParams(trackBuilder.build().toMutableMap())
            viewModel.clickListener?.onSeeAllClicked()
        } else if (!viewModel.elementName.isNullOrBlank()) {
            val itemClickedUrl = viewModel.elementName
            // The !! holds because the branch is entered only when elementName is not null or
            // blank.
            viewModel.clickListener?.onItemClicked(itemClickedUrl!!)

            val trackBuilder = RoomRatTracker.createParam(view)
            // For a USER widget this builds "feed:feed_item.userlink", from WidgetView's ssc, pgn
            // and target element.
            trackBuilder.setTargetElement("${view.getSsc()}:${view.getPgn()}.${view.targetElement}")
            trackBuilder.putStringIfPresent("login_status", roomRatTracker.getLoginStatus())
            val trackModel = trackBuilder.build()

            roomRatTracker.trackClickParams(trackModel.toMutableMap())
            roomRatTracker.trackCellClick(trackModel.toMutableMap())
        }
    }
}
