package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.settings.support.help.HelpChildMenu
import javax.inject.Inject

/**
 * Help menu over [CoordinateEditViewContract]: the rows are the [HelpChildMenu] entries in
 * declaration order, so a row position is the entry's ordinal.
 */
class HelpPresenter2(view: CoordinateEditViewContract) :
    ApiPresenter<CoordinateEditViewContract>(view), HelpPresenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun init() {
        // The binding hands this list to the recycler view when the view model notifies.
        view.viewModel.menus.addAll(HelpChildMenu.values())
        // Field id 0 stands for every property, so the binding reads menus again.
        view.viewModel.notifyPropertyChanged(0)
        roomRatTracker.trackPageViewWithStatus(view)
    }

    /**
     * Each entry opens its screen through the contract. APP_VERSION only shows the version, and
     * a position outside the menu does nothing.
     */
    override fun onItemSelected(position: Int) {
        when (HelpChildMenu.Companion.fromOrdinal(position) ?: return) {
            HelpChildMenu.QUERY -> view.openQuery()
            HelpChildMenu.FEEDBACK -> view.openFeedback()
            HelpChildMenu.WITHDRAW -> view.openWithdraw()
            HelpChildMenu.LICENSE -> view.openLicenses()
            HelpChildMenu.APP_VERSION -> return
        }
    }
}
