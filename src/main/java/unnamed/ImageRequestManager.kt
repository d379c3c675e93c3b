package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * Starts image requests for one owner. The Bitmap variants decode to a bitmap (for cropping and
 * uploads); the Drawable variants are for showing in views.
 */
interface ImageRequestManager {
    fun loadDrawableFromUri(imageUri: Uri): ImageRequestBuilder<Drawable>

    fun loadBitmapFromUri(imageUri: Uri): ImageRequestBuilder<Bitmap>

    fun loadBitmapFromUrl(imageUrl: String): ImageRequestBuilder<Bitmap>

    fun loadDrawableFromResource(@DrawableRes drawable: Int): ImageRequestBuilder<Drawable>

    fun loadDrawableFromUrl(imageUrl: String): ImageRequestBuilder<Drawable>
}
