/*
 * Holds a Drawable with an isSampled flag; as a data class, it compares by value.
 */
package unnamed

import android.graphics.drawable.Drawable

data class DrawableResult3(
    val drawable: Drawable,
    val isSampled: Boolean)
