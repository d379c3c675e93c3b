package unnamed

/**
 * Tells whether the id the create-collect screen was opened with names something to load: ids
 * from the server are positive, and the screen's view model keeps 0 when it got none.
 */
object ItemIdChecker {

    @JvmStatic
    fun isItemId(id: Long): Boolean = isServerId(id)

    @JvmStatic
    fun isCollectId(id: Long): Boolean = isServerId(id)

    private fun isServerId(id: Long): Boolean = id > 0L
}
