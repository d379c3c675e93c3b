package unnamed

import com.valvilio.room.common.coordinates.CoordinateViewModel
import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * The coordinate card as its presenter drives it: the card's state lives in viewModel, and the
 * presenter asks the card to show a coordinate, its buttons and its like state.
 */
interface CoordinateViewContract : CoreView2 {
    val viewModel: CoordinateViewModel

    fun showCoordinate(coordinateModel: CoordinateModel)

    /** The edit and delete buttons, shown only for the owner's drafts. */
    fun setButtonsVisible(visible: Boolean)

    /** The like (favorite) button. */
    fun setMapVisible(visible: Boolean)

    /** Redraws the like state and counts from viewModel. */
    fun refreshCoordinates()
}
