/*
 * Fills the help menu with every menu entry in declaration order and sends a tapped position to
 * the matching view action.
 */
package com.valvilio.room.settings.support.help

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import unnamed.RoomRatTracker
import javax.inject.Inject

class HelpPresenter(view: HelpMvp.View) : CorePresenter<HelpMvp.View>(view), HelpMvp.Presenter {

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onMenuSelected(position: Int) {

        // The position is used as an enum ordinal, which matches because loadMenus appends
        // values() in order; entries not handled below, such as APP_VERSION, do nothing.
        val menu = HelpChildMenu.Companion.fromOrdinal(position) ?: return

        when (menu) {
            HelpChildMenu.QUERY -> view.openQuery()
            HelpChildMenu.FEEDBACK -> view.openFeedback()
            HelpChildMenu.WITHDRAW -> view.openWithdraw()
            HelpChildMenu.LICENSE -> view.openLicense()
            else -> return
        }
    }

    override fun loadMenus() {
        view.viewModel.menus.addAll(HelpChildMenu.values())

        roomRatTracker.trackPageView(view)
    }

}
