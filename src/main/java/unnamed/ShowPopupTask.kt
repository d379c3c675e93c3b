package unnamed

/**
 * Shows a tooltip popup (a coach mark) as a queue entry: the next entry waits until the popup is
 * dismissed.
 */
class ShowPopupTask(private val popup: TooltipPopup, identifier: Int = 0) : PendingTask(identifier) {

    override fun perform() {
        popup.setAdditionalDismissListener { finish() }
        popup.show()
    }

    // Dismissing runs the listener set in perform, which finishes the entry.
    override fun terminate() {
        popup.dismiss()
    }
}
