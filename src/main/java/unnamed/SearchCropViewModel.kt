package unnamed

import android.graphics.Rect
import androidx.lifecycle.ViewModel

/**
 * State of the crop-and-search screen: the crop area, whether the user moved it, and where the
 * image came from.
 */
class SearchCropViewModel : ViewModel() {

    /** The crop area: as drawn on screen, then in the original image's pixels once confirmed. */
    private var cropRect: Rect? = null

    /** True once the user (or a rect handed in by the caller) set the crop: tracked as a custom area. */
    private var cropChanged = false

    /** "external_link" for an image shared from another app; null when opened inside the app. */
    private var entryPoint: String? = null

    fun getCropRect(): Rect? = cropRect

    fun setCropRect(rect: Rect?) {
        cropRect = rect
    }

    fun isCropChanged(): Boolean = cropChanged

    fun setCropChanged(changed: Boolean) {
        cropChanged = changed
    }

    fun entryPoint(): String? = entryPoint

    fun setEntryPoint(entryPoint: String) {
        this.entryPoint = entryPoint
    }
}
