package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * What the coordinate card's view calls on its presenter.
 */
interface CoordinatePresenterContract : ActivityErrorHandler {
    fun bindCoordinate(coordinateModel: CoordinateModel)

    fun onFavoriteClick()

    fun openCoordinateDetail(coordinateModel: CoordinateModel)

    fun onEditClick()
}
