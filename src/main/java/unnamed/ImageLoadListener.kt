/*
 * Main-thread image load callbacks; each defaults to a no-op, so implementers override only the
 * stages they need.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface ImageLoadListener {
    @MainThread
    fun onStart(placeholder: Drawable?) {

    }

    @MainThread
    fun onSuccess(result: Drawable?) {

    }

    @MainThread
    fun onError(error: Drawable?) {

    }
}
