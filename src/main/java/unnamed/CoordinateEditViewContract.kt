package unnamed

import com.valvilio.room.settings.support.help.HelpViewModel

interface CoordinateEditViewContract : CoreView2, Trackable {
    fun showLoading()

    fun hideLoading()

    fun onPublish()

    fun onBackPressed2()

    fun finishEditing()

    /**
     * Callers reach the screen's HelpViewModel through this.
     */
    val viewModel: HelpViewModel
}
