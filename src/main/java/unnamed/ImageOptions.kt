/*
 * Carries optional settings for one image load, each null when not given, and compares by value,
 * so two option sets built with the same settings are equal and hash alike.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Per-request overrides for an image load.
 */
class ImageOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val scale: FitMode?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val transitionFactory: Dispatchable.Factory?,
    val precision: PrecisionMode?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?,
) {
    /**
     * Equal only when every one of the fifteen fields matches by its own equals, so dispatchers
     * and factories compare as their types define; a field added to the constructor must also be
     * added here and to hashCode, or equal objects could hash differently.
     */
    override fun equals(other: Any?): Boolean = this === other ||
            (
                    other is ImageOptions &&
                            lifecycle == other.lifecycle &&
                            sizeResolver == other.sizeResolver &&
                            scale == other.scale &&
                            interceptorDispatcher == other.interceptorDispatcher &&
                            fetcherDispatcher == other.fetcherDispatcher &&
                            decoderDispatcher == other.decoderDispatcher &&
                            transformationDispatcher == other.transformationDispatcher &&
                            transitionFactory == other.transitionFactory &&
                            precision == other.precision &&
                            bitmapConfig == other.bitmapConfig &&
                            allowHardware == other.allowHardware &&
                            allowRgb565 == other.allowRgb565 &&
                            memoryCachePolicy == other.memoryCachePolicy &&
                            diskCachePolicy == other.diskCachePolicy &&
                            networkCachePolicy == other.networkCachePolicy
                    )

    /**
     * Folds the fields in constructor order with multiplier 31, each null counting as 0; with
     * every field null the result is 0, and if only allowHardware is true the result is its
     * Boolean hash times 31 to the fourth power.
     */
    override fun hashCode(): Int {
        // Starts from the first field's hash rather than a constant, and Int overflow in the
        // products wraps silently.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
