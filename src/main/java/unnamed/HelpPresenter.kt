package unnamed

/**
 * The help screen's presenter: fills the menu and opens the screen behind a chosen entry.
 */
interface HelpPresenter : ActivityErrorHandler {
    fun init()

    fun onItemSelected(position: Int)
}
