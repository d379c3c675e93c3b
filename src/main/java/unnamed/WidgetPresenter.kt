package unnamed

class WidgetPresenter(view: LifecycleAware) : BasePresenter<LifecycleAware>(view), Initializable {
    /**
     * Satisfies Initializable; calling init has no effect for this presenter.
     */
    override fun init() {}
}
