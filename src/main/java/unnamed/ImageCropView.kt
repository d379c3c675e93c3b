package unnamed

import android.graphics.Bitmap
import com.valvilio.room.coordinate.edit.EditCoordinateNavigator

internal interface ImageCropView :
    CoreView,
    EditCoordinateNavigator,
    Trackable {
    fun initViewModel()
    val viewModel: CoordinateEditViewModel

    /**
     * Receives the bitmap produced by the crop for display.
     */
    fun showCroppedImage(croppedBitmap: Bitmap)
}
