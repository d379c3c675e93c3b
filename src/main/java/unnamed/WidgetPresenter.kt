package unnamed

import com.valvilio.room.common.mvp.base.BasePresenter

class WidgetPresenter(view: LifecycleAware) : BasePresenter<LifecycleAware>(view), Initializable {
    /**
     * Satisfies Initializable; calling init has no effect for this presenter.
     */
    override fun init() {}
}
