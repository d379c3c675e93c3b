package unnamed

//a common view interface for activities
interface ActivityView : CoreView2, Trackable {

    /**
     * Implementations combine CoreView2 and Trackable with view setup and finishing.
     */
    fun initView()

    fun finishActivity()
}
