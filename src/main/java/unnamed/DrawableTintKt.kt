package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawable(
    context: Context,
    @ColorRes colorId: Int
): Drawable {
    // mutate() keeps the tint from spreading to other drawables sharing the same constant state.
    return mutate().apply {
        DrawableCompat.setTint(this, context.getColor(colorId))
        DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
    }
}
