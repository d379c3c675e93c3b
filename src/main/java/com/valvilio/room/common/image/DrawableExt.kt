/*
 * Tints a drawable with a color resource, and SRC_IN keeps its alpha shape while replacing its
 * colors.
 */
package com.valvilio.room.common.image

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawable(context: Context, colorResId: Int): Drawable {
    // mutate() keeps the tint from reaching other drawables that share this resource's state.
    val newDrawable = mutate()
    DrawableCompat.setTint(newDrawable, context.getColor(colorResId))
    DrawableCompat.setTintMode(newDrawable, PorterDuff.Mode.SRC_IN)
    return newDrawable
}
