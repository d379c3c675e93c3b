/*
 * View contract for progress display, setup and adding CoordinateIchibaItemModel entries,
 * inheriting ActivityErrorHandler.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

interface CoordinateIchibaItemView : ActivityErrorHandler {

    fun showProgress()

    fun hideProgress()

    fun init()

    fun addIchibaItem(item: CoordinateIchibaItemModel)
}
