/*
 * Screen contract: refresh items, expose its view model and the source service name.
 */
package unnamed

interface FollowingView : CoreView, Trackable {
    fun updateItems()
    fun getViewModel(): CoordinateViewModel
    fun getFromService(): String
}
