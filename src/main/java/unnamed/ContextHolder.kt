/*
 * Contract for an object that exposes a Context and accepts a replacement one.
 */
package unnamed

import android.content.Context

interface ContextHolder {

    val context: Context

    fun setOverrideContext(context: Context)
}
