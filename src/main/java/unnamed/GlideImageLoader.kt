package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager

/**
 * Each method wraps a Glide request in an ImageRequest. In the bitmap variants, asBitmap() must
 * precede load() so the request decodes to Bitmap.
 */
internal class GlideImageLoader(
  private val requestManager: RequestManager
) : ImageLoader {
  override fun loadDrawableFromUri(imageUri: Uri): ImageRequest<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(imageUri)
    )

  override fun loadBitmapFromUri(imageUri: Uri): ImageRequest<Bitmap> =
    GlideImageRequestBuilder(
      requestManager
        .asBitmap()
        .load(imageUri)
    )

  override fun loadBitmapFromUrl(imageUrl: String): ImageRequest<Bitmap> =
    GlideImageRequestBuilder(
      requestManager
        .asBitmap()
        .load(imageUrl)
    )

  override fun loadDrawableFromResource(@DrawableRes drawable: Int): ImageRequest<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(drawable)
    )

  override fun loadDrawableFromUrl(imageUrl: String): ImageRequest<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(imageUrl)
    )
}
