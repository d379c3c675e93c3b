package unnamed

import android.graphics.Rect
import android.widget.ImageView
import com.valvilio.room.model.PictureModel

/**
 * An image view that shows a picture cut from its source: the picture's offset and size give the
 * part of the loaded bitmap that is kept.
 */
class CroppedImage(private val imageView: ImageView, private val picture: PictureModel?) {

    fun getImageView(): ImageView = imageView

    /** Null when the picture has no size, so the whole bitmap is kept. */
    fun getCropRect(): Rect? {
        val picture = picture ?: return null
        if (picture.width <= 0 || picture.height <= 0) return null
        return Rect(
            picture.offsetX,
            picture.offsetY,
            picture.offsetX + picture.width,
            picture.offsetY + picture.height
        )
    }
}
