package unnamed

interface CoordinateEditViewContract : CoreView2, Trackable {
    fun showLoading()

    fun hideLoading()

    fun onPublish()

    fun onBackPressed2()

    fun finishEditing()

    /**
     * Callers reach the screen's HelpViewModel through this.
     */
    fun getViewModel(): HelpViewModel
}
