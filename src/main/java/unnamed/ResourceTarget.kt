/*
 * Receives a loaded resource of type T, or an optional error drawable on failure.
 */
package unnamed

import android.graphics.drawable.Drawable

interface ResourceTarget<T>{
    fun onResourceReady(resource: T)
    fun onLoadFailed(errorDrawable: Drawable?)
}
