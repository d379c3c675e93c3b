/*
 * Declares what a coordinate edit view offers: setup, closing, click tracking, progress display,
 * and saving a coordinate with draft and retry flags and an optional callback.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateModel

interface CoordinateEditContract : ActivityErrorHandler {
    fun init()

    fun finishScreen()

    fun trackClickEvent(
        ssc: String?,
        pageName: String,
        buttonName: String,
        itemCode: Array<String?>?
    )

    fun saveCoordinate(
        isDraft: Boolean,
        isRetry: Boolean,
        onSuccess: ((CoordinateModel) -> Unit)?
    )

    fun showProgress()
}
