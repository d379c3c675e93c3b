package unnamed

/**
 * Screen contract combining CoreView2 and Trackable with a title and a finish action.
 */
interface CoordinateActivityView : CoreView2, Trackable {
    val screenTitle: String
    fun finishActivity()
}
