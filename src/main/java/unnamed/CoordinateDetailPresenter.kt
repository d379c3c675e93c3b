/*
 * Presenter whose init asks the view to load its data and then set up its views, in that order.
 */
package unnamed

import com.valvilio.room.coordinate.detail.activity.CoordinateDetailView

class CoordinateDetailPresenter(view: CoordinateDetailView) :
    ApiPresenter<CoordinateDetailView>(view), PresenterContract {
    override fun init() {
        view.initData()
        view.setupView()
    }
}
