/*
 * Exposes a Drawable's alpha as an android.util.Property of Integer named "drawableAlphaCompat",
 * so property-based animators can read and write it through the shared ALPHA instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Nullable
    @Override
    public Integer get(@NonNull final Drawable drawable) {
        return drawable.getAlpha();
    }

    @Override
    public void set(
            @NonNull final Drawable drawable,
            @NonNull final Integer alpha) {
        // Unboxes alpha, so a null Integer throws NullPointerException; the value is passed
        // through without clamping.
        drawable.setAlpha(alpha);
    }
}
