/*
 * Wraps a Glide RequestBuilder behind the ImageRequestBuilder interface. Each option is forwarded
 * to the wrapped builder, and the method returns this so calls can be chained. Disk caching of all
 * data is set once, at construction. The into overloads start the load, so options must be set
 * before them. They deliver straight into an ImageView, into a CroppedImage by cropping the
 * decoded bitmap, or into a ResourceTarget by relaying ready and failed callbacks.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import com.valvilio.room.utils.ViewUtils

class GlideImageRequestBuilder<T>(private val requestBuilder: RequestBuilder<T>) : ImageRequestBuilder<T> {

    /**
     * Runs on construction, so every request caches both source and transformed data without the
     * caller asking.
     */
    init {
        applyDiskCacheStrategy()
    }

    fun applyDiskCacheStrategy() {
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    override fun overrideOriginalSize(): ImageRequestBuilder<T> {
        // Target.SIZE_ORIGINAL asks Glide to decode at the image's own dimensions rather than at
        // the view's size.
        requestBuilder.override(Target.SIZE_ORIGINAL)
        return this
    }

    override fun override(width: Int, height: Int): ImageRequestBuilder<T> {
        requestBuilder.override(width, height)
        return this
    }

    override fun fitCenter(): ImageRequestBuilder<T> {
        requestBuilder.fitCenter()
        return this
    }

    override fun into(imageView: ImageView) {
        requestBuilder.into(imageView)
    }

    override fun dontTransform(): ImageRequestBuilder<T> {
        requestBuilder.dontTransform()
        return this
    }

    override fun centerCrop(): ImageRequestBuilder<T> {
        requestBuilder.centerCrop()
        return this
    }

    override fun dontAnimate(): ImageRequestBuilder<T> {
        requestBuilder.dontAnimate()
        return this
    }

    override fun centerInside(): ImageRequestBuilder<T> {
        requestBuilder.centerInside()
        return this
    }

    /**
     * Converts dp to pixels with the given display metrics before building the RoundedCorners
     * transform. The fresh RequestOptions are then merged into the wrapped builder.
     */
    override fun applyRoundedCornersDp(displayMetrics: DisplayMetrics, dp: Int): ImageRequestBuilder<T> {
        val requestOptions = RequestOptions()
        requestOptions.transform(RoundedCorners(ViewUtils.dpToPx(displayMetrics, dp)))
        requestBuilder.apply(requestOptions)
        return this
    }

    override fun applyRoundedCorners(px: Int): ImageRequestBuilder<T> {
        val requestOptions = RequestOptions()
        requestOptions.transform(RoundedCorners(px))
        requestBuilder.apply(requestOptions)
        return this
    }

    override fun into(croppedImage: CroppedImage) {
        requestBuilder.into(object : CustomTarget<T>() {
            override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
                var bitmap: Bitmap? = null
                try {
                    // The cast fails when T is not a Bitmap, for example a Drawable. The error is
                    // logged, bitmap stays null, and null is what reaches the cropper.
                    bitmap = resource as Bitmap
                } catch (e: Exception) {
                    AppLogger.error(e, "Error Parsing Bitmap")
                }
                try {
                    // When cropping throws, bitmap keeps its earlier value, so the view gets the
                    // uncropped image, or null if the cast also failed.
                    bitmap = ImageCropper.crop(bitmap, croppedImage.getCropRect())
                } catch (e: Exception) {
                    AppLogger.error(e, "Error cropping image")
                }
                croppedImage.getImageView().setImageBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Do nothing
            }
        })
    }

    override fun setListener(listener: SimpleRequestListener<T>): ImageRequestBuilder<T> {
        requestBuilder.listener(object : RequestListener<T> {
            // Logs the failure together with the model, such as the requested URL. It then hands
            // the listener an ImageLoaderException built from Glide's message and root causes.
            // Returning false lets Glide go on to notify the target and show any error
            // placeholder.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
                AppLogger.tag("Image Loader").error(e, "\nURL: $model")
                listener.onError(ImageLoaderException(e?.message, e?.causes))
                return false
            }

            // Returning false leaves delivery of the resource to the target. The listener only
            // observes the result, along with the DataSource mapped to its source type.
            override fun onResourceReady(resource: T, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                listener.onSuccess(resource, dataSource.toSourceType())
                return false
            }
        })
        return this
    }

    override fun into(target: ResourceTarget<T>) {
        // Forwards ready and failed events to the ResourceTarget. A cleared load is only logged at
        // debug level.
        requestBuilder.into(object : CustomTarget<T>() {
            override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
                target.onResourceReady(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                AppLogger.debug("Load Cleared")
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                target.onLoadFailed(errorDrawable)
            }
        })
    }

    override fun setPlaceholder(@DrawableRes resourceId: Int): ImageRequestBuilder<T> {
        requestBuilder.placeholder(resourceId)
        return this
    }

    override fun setErrorPlaceholder(@DrawableRes resourceId: Int): ImageRequestBuilder<T> {
        requestBuilder.error(resourceId)
        return this
    }

    override fun resize(resources: Resources, @DimenRes widthDimen: Int, @DimenRes heightDimen: Int): ImageRequestBuilder<T> {
        // getDimensionPixelSize turns each dimension resource into a whole pixel count before the
        // load size is overridden.
        requestBuilder.override(resources.getDimensionPixelSize(widthDimen), resources.getDimensionPixelSize(heightDimen))
        return this
    }
}
