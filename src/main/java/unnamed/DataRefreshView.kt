package unnamed

/**
 * Adds only refreshData to what ActivityErrorHandler already requires.
 */
public interface DataRefreshView : ActivityErrorHandler {

    /**
     * Refresh data of view
     */
    public fun refreshData()
}
