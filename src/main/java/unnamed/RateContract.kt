package unnamed

/**
 * What the app rating popup asks of its presenter.
 */
interface RateContract : ActivityErrorHandler {
    /**
     * Rate: opens the app's store page and closes the popup.
     */
    fun openStore()

    /**
     * Skip: closes the popup without rating.
     */
    fun onSkipClicked()

    /**
     * The popup is being closed from outside.
     */
    fun onRateClicked()
}
