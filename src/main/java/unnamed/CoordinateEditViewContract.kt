/*
 * Declares a trackable view that opens disclosure, query, withdraw, licenses and feedback screens
 * and exposes a help view model.
 */
package unnamed

import com.valvilio.room.settings.support.help.HelpViewModel

interface CoordinateEditViewContract : CoreView2, Trackable {
    fun openInfoDisclosure()

    fun openQuery()

    fun openWithdraw()

    fun openLicenses()

    fun openFeedback()

    val viewModel: HelpViewModel
}
