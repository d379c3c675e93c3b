package unnamed

/**
 * Presentation screen controller.
 */
interface ScreenController : ActivityErrorHandler {
    /**
     * Initializes the screen controller.
     */
    fun init()

    /**
     * Shows a loading indicator on the view.
     */
    fun showLoading()

    /**
     * Hides the indicator on the view.
     */
    fun hideLoading()

    /**
     * On back pressed handler for screen controller.
     */
    fun onBackPressed()

    /**
     * On retry indicator pressed handler for screen controller.
     */
    fun onRetry()

    /**
     * On screen resume handler for screen controller.
     */
    fun onResume()

    /**
     * On screen paused handler for screen controller.
     */
    fun onPause()

    /**
     * On screen created handler for screen controller.
     */
    fun onCreate()

    /**
     * On screen destroyed handler for screen controller.
     */
    override fun onDestroy()

    /**
     * Router for screen controller.
     */
    val router: BatchCallback
}
