/*
 * Presenter for a lifecycle-aware view; its init step does nothing.
 */
package unnamed

class WidgetPresenter(view: LifecycleAware) : ApiPresenter<LifecycleAware>(view), Initializable {
    override fun init() {}
}
