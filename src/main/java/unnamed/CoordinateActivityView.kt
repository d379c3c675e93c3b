package unnamed

/**
 * Screen contract combining CoreView2 and Trackable with the opening screen's section and a finish action.
 */
interface CoordinateActivityView : CoreView2, Trackable {
    /**
     * The site section of the screen that opened this one.
     */
    fun getSourceScreenSsc(): String
    fun finishActivity()
}
