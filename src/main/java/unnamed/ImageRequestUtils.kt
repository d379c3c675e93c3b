/*
 * Helpers for coil image requests: whether a request may load at an inexact size, one shared
 * default-options instance, and placeholder selection.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ImageRequest

object ImageRequestUtils {

    /**
     * Created once, so every getDefaultOptions caller gets the same instance.
     */
    private val DEFAULT_OPTIONS = DefaultRequestOptions()

    fun allowInexactSize(requestDelegate: ImageRequest): Boolean = when (requestDelegate.precision) {
        PrecisionMode.EXACT -> false
        PrecisionMode.INEXACT -> true
        // AUTOMATIC allows inexact size when q().m() is null and sizes come from display metrics.
        // Otherwise it allows it only when the target's view is an ImageView and is the very
        // object the padded size resolver measures.
        PrecisionMode.AUTOMATIC -> {
            if (requestDelegate.q().m() == null && requestDelegate.sizeResolver is DisplayMetricsSizeResolver) {
                true
            } else {
                val delegate = requestDelegate.M()
                val resolver = requestDelegate.sizeResolver

                // Inexact is allowed only when target and size resolver share the same ImageView
                delegate is ViewTargetRequestDelegate && resolver is PaddedViewHolder && delegate.view is ImageView && delegate.view === resolver.view
            }
        }
    }

    fun getDefaultOptions() = DEFAULT_OPTIONS

    fun resolvePlaceholder(
        requestDelegate: ImageRequest,
        placeholderMemoryCacheKey: Drawable?,
        @DrawableRes placeholderResId: Int?,
        placeholderDrawable: Drawable?
    ): Drawable? =
        placeholderMemoryCacheKey
            ?: if (placeholderResId != null) {
                // The first argument wins when non-null. A resource id of 0 gives no placeholder
                // and does not fall back to placeholderDrawable. The drawable is used only when
                // the id is null.
                if (placeholderResId == 0) {
                    null
                } else {
                    ResourceDrawables.getDrawable(requestDelegate.context, placeholderResId)
                }
            } else {
                placeholderDrawable
            }
}
