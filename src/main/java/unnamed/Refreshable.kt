package unnamed

/**
 * You can implement a refreshable screen.
 */
interface Refreshable : ActivityErrorHandler {
    /**
     * When the refresh action is fired.
     */
    fun refresh()
}
