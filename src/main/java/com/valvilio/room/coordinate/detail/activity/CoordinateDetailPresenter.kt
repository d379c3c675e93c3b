/*
 * Handles a coordinate load request by telling the view to show its content and then its error
 * state.
 */
package com.valvilio.room.coordinate.detail.activity

import com.valvilio.room.common.mvp.core.CorePresenter

class CoordinateDetailPresenter(view: CoordinateDetailMvp.View) : CorePresenter<CoordinateDetailMvp.View>(view),
    CoordinateDetailMvp.Presenter {

    override fun loadCoordinate() {
        view.showContent()

        view.showError()
    }
}
