package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.valvilio.room.services.image_loader.SimpleRequestListener

/**
 * One image request being set up: each option returns the builder so calls chain, and one of the
 * into(..) calls starts the load.
 */
interface ImageRequestBuilder<T> {
    fun overrideOriginalSize(): ImageRequestBuilder<T>

    fun override(width: Int, height: Int): ImageRequestBuilder<T>

    /** Loads at the size of the two dimension resources, in pixels. */
    fun resize(resources: Resources, @DimenRes widthDimen: Int, @DimenRes heightDimen: Int): ImageRequestBuilder<T>

    fun fitCenter(): ImageRequestBuilder<T>

    fun centerCrop(): ImageRequestBuilder<T>

    fun centerInside(): ImageRequestBuilder<T>

    fun dontTransform(): ImageRequestBuilder<T>

    fun dontAnimate(): ImageRequestBuilder<T>

    fun applyRoundedCornersDp(displayMetrics: DisplayMetrics, dp: Int): ImageRequestBuilder<T>

    fun applyRoundedCorners(px: Int): ImageRequestBuilder<T>

    fun setPlaceholder(@DrawableRes resourceId: Int): ImageRequestBuilder<T>

    fun setErrorPlaceholder(@DrawableRes resourceId: Int): ImageRequestBuilder<T>

    fun setListener(listener: SimpleRequestListener<T>): ImageRequestBuilder<T>

    fun into(imageView: ImageView)

    /** Shows only the part of the picture given by the crop rectangle. */
    fun into(croppedImage: CroppedImage)

    fun into(target: ResourceTarget<T>)
}
