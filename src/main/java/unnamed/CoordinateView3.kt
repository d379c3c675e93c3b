/*
 * Declares the callbacks a coordinate editing screen implements on top of ActivityErrorHandler;
 * the open methods each take a Context, and showImage takes a CoordinateImageModel.
 */
package unnamed

import android.content.Context
import com.valvilio.room.model.coordinate.CoordinateImageModel

interface CoordinateView3: ActivityErrorHandler {
    fun openGenreSelect(context: Context)
    fun dismissEditMessage()
    fun quitWithoutSaving()
    fun registerItem()
    fun openIchibaItemSelect(context: Context)
    fun openBrandSelect(context: Context)
    fun openImageCrop(context: Context)
    fun updateEditState()
    fun init()
    fun openColorSelect(context: Context)
    fun removeIchibaItem()
    fun showImage(image: CoordinateImageModel)
}
