/*
 * Combines view, navigation and tracking roles for a crop screen, which receives a possibly null
 * cropped bitmap.
 */
package unnamed

import android.graphics.Bitmap
import com.valvilio.room.coordinate.edit.EditCoordinateNavigator

interface ImageCropView :
    CoreView2,
    EditCoordinateNavigator,
    Trackable {
    fun initViewModel()
    val viewModel: CoordinateEditViewModel2

    fun showCroppedImage(croppedBitmap: Bitmap?)
}
