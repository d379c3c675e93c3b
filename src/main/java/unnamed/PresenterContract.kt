package unnamed

/**
 * The coordinate detail screen's presenter: init prepares the screen's data, then its views.
 */
interface PresenterContract : BaseView3 {

    fun init()
}
