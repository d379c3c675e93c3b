package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Cuts the part of a loaded bitmap that a picture keeps (CroppedImage's crop rect).
 */
object ImageCropper {

    /**
     * A null bitmap stays null and a null rect keeps the whole bitmap. The rect is clamped to the
     * bitmap, since the picture's offsets were measured on the original, which the loaded copy may
     * not fully cover; a rect left empty by the clamp keeps the whole bitmap too.
     */
    @JvmStatic
    fun crop(bitmap: Bitmap?, rect: Rect?): Bitmap? {
        if (bitmap == null || rect == null) return bitmap
        val bounds = Rect(rect)
        if (!bounds.intersect(0, 0, bitmap.width, bitmap.height) || bounds.isEmpty) return bitmap
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())
    }
}
