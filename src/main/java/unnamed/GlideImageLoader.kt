/*
 * Adapts a Glide RequestManager to ImageRequestManager, turning URIs, URL strings and drawable
 * resource ids into image requests. Each call starts a new request chain and hands it to
 * GlideImageRequestBuilder for callers to configure further.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager

/**
 * Each method wraps a Glide request in an ImageRequestBuilder. In the bitmap variants, asBitmap() must
 * precede load() so the request decodes to Bitmap.
 */
internal class GlideImageLoader(
  private val requestManager: RequestManager
) : ImageRequestManager {
  /**
   * Without asBitmap(), the request keeps Glide's default Drawable type.
   */
  override fun loadDrawableFromUri(imageUri: Uri): ImageRequestBuilder<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(imageUri)
    )

  override fun loadBitmapFromUri(imageUri: Uri): ImageRequestBuilder<Bitmap> =
    GlideImageRequestBuilder(
      requestManager
        .asBitmap()
        .load(imageUri)
    )

  override fun loadBitmapFromUrl(imageUrl: String): ImageRequestBuilder<Bitmap> =
    GlideImageRequestBuilder(
      requestManager
        .asBitmap()
        .load(imageUrl)
    )

  /**
   * The Int overload of load treats the value as a drawable resource id.
   */
  override fun loadDrawableFromResource(@DrawableRes drawable: Int): ImageRequestBuilder<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(drawable)
    )

  override fun loadDrawableFromUrl(imageUrl: String): ImageRequestBuilder<Drawable> =
    GlideImageRequestBuilder(
      requestManager
        .load(imageUrl)
    )
}
