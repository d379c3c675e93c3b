package unnamed

/**
 * What the withdraw reasons screen asks of its presenter: fill the reasons, collect the ticked
 * ones, and send the withdrawal.
 */
interface WithdrawContract : ActivityErrorHandler {
    fun init()

    /**
     * Collects the ticked reasons; the screen is asked to confirm only when at least one is.
     */
    fun populateReasons()

    /**
     * reasons is the comma-joined reason texts, note the free text ("" when none).
     */
    fun submitWithdraw(reasons: String, note: String)
}
