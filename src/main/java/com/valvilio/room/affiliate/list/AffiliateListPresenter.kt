package com.valvilio.room.affiliate.list

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.services.analytics.rat.RoomRatTracker
import javax.inject.Inject

class AffiliateListPresenter(view: AffiliateMvp.View) : CorePresenter<AffiliateMvp.View>(view), AffiliateMvp.Presenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Injection runs in init so roomRatTracker is set before onStart2 reads it; touching the
        // lateinit field first would throw.
        RoomApp.netComponent.inject(this)
    }

    override fun onStart2() {
        view.showError()
        roomRatTracker.trackView(view)

    }
}
