package com.valvilio.room.affiliate.list

import com.valvilio.room.RoomApp
import unnamed.RoomRatTracker
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.Refreshable

class AffiliateListPresenter(view: AffiliateListActivity) : ApiPresenter<AffiliateListActivity>(view), Refreshable {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Injection runs in init so roomRatTracker is set before refresh reads it; touching the
        // lateinit field first would throw.
        RoomApp.netComponent.inject(this)
    }

    override fun refresh() {
        view.onComplete()
        roomRatTracker.trackSectionClick(view)

    }
}
