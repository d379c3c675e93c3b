/*
 * Drives the guidance screen: it gives the view model's adapter five guide drawables, moves the
 * pager forward one page, and sends page-view events for the skip and login actions. Both tracking
 * methods build the same params from viewModel.page, which is zero-based, so index 0 is reported
 * as guide1. The tracker is injected in the init block, so it is set before any method can run.
 */
package com.valvilio.room.guidance

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import javax.inject.Inject

/**
 * GuidancePresenter contains the business logic of the guidance screen
 *
 * @property roomRatTracker Used for tracking RAT
 * @constructor Sets the View and injects its dependency
 * @param mvpView - to be set
 */
class GuidancePresenter constructor(mvpView: Mvp.GuidanceView) :
        CorePresenter<Mvp.GuidanceView>(mvpView), Mvp.GuidancePresenter {

    /**
     * Filled by the netComponent injection in init; trackView, trackGuidePage and trackLoginClick
     * all use this instance.
     */
    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun loadImages() {
        val imageResIds: MutableList<Int> = mutableListOf(
            R.drawable.guidance1,
            R.drawable.guidance2,
            R.drawable.guidance3,
            R.drawable.guidance4,
            R.drawable.guidance5
        )
        view.viewModel.adapter.imageResIds = imageResIds
    }

    override fun trackView() {
        roomRatTracker.trackPageView(view)
    }

    override fun nextPage() {
        val nextPage: Int = view.viewModel.page + 1
        view.page = nextPage
    }

    override fun trackGuidePage() {
        // For viewModel.page 2 this gives guide3, the RAT page name guide:guide3 and the ref
        // guide:guide3.skip; afterwards view.page is set to the last index, 4 for five images, or
        // 0 when the list is null.
        val page = view.viewModel.page + 1
        val params = HashMap<String, Any?>()
        val pageName = "guide$page"
        params["ssc"] = "guide"
        params["pgn"] = pageName
        val ratPageName = "guide:$pageName"
        RoomRatTracker.putRefParams(params, ratPageName, "$ratPageName.skip")
        roomRatTracker.sendEvent("pv", params)
        // Skip to the last guide page
        view.page = view.viewModel.adapter.imageResIds?.size?.minus(1) ?: 0
    }

    override fun trackLoginClick() {
        // The view is finished before the event is sent; the event mirrors trackGuidePage but
        // carries a .login ref and leaves the page alone.
        view.finish()
        val page = view.viewModel.page + 1
        val params = HashMap<String, Any?>()
        params["ssc"] = "guide"
        params["pgn"] = "guide$page"
        RoomRatTracker.putRefParams(params, "guide:guide$page", "guide:guide${page}.login")
        roomRatTracker.sendEvent("pv", params)
    }
}
