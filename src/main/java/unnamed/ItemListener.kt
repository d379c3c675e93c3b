package unnamed

/**
 * Listener for item selection events.
 */
interface ItemListener : BaseView3 {
    /**
     * Called when an item is selected.
     * @param id Long
     * @param selectedItemId Int
     * @param note String
     */
    fun onItemSelected(id: Long, selectedItemId: Int, note: String)
}
