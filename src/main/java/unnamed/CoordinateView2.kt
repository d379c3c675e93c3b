/*
 * Screen contract over CoreView2 that exposes a nullable CoordinateViewModel plus commands to show
 * coordinates, toggle buttons and map, and close.
 */
package unnamed

import com.valvilio.room.common.coordinates.CoordinateViewModel
import com.valvilio.room.model.coordinate.CoordinateModel

interface CoordinateView2 : CoreView2 {
    val viewModel: CoordinateViewModel?

    fun close2()

    fun setButtonsVisible(shouldShow: Boolean)

    fun refreshCoordinates()

    fun showCoordinate(coordinateModel: CoordinateModel?)

    fun setMapVisible(shouldShow: Boolean)
}
