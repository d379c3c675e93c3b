package unnamed

/**
 * Presenter of one collection card: its clicks, and the tracing of the card's image loads.
 */
interface ScreenController : ActivityErrorHandler {
    /**
     * Initializes the card: follows the signed-in user and sets up the view.
     */
    fun init()

    /**
     * Counts one failed avatar load towards the card's image trace.
     */
    fun showLoading()

    /**
     * Counts one finished avatar load towards the card's image trace.
     */
    fun onDestroy2()

    /**
     * Opens the collection (its image or grid was tapped).
     */
    fun onRetry()

    /**
     * Opens the owner's room.
     */
    fun onUserClicked()

    /**
     * Likes or unlikes the collection, asking for login when logged out.
     */
    fun onLikeClicked()

    /**
     * Opens the collection's edit screen.
     */
    fun onEditClicked()

    /**
     * Shows the card's images: recent collects as a grid, or the collection's icon.
     */
    fun onPause()

    /**
     * Starts tracing the image load of the card just bound.
     */
    fun onImageLoadStart()

    /**
     * On screen destroyed handler for screen controller.
     */
    override fun onDestroy()

    /**
     * Receives the grid's image load counts for the card's image trace.
     */
    fun createBatchCallback(): BatchCallback
}
