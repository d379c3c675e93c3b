/*
 * Extends DialogView with activity launching, closing, and an optional parent CoreView2.
 */
package unnamed

import android.content.Intent

interface CoreView2: DialogView {

    val parentCoreView: CoreView2?

    fun launchActivity(intent: Intent, requestCode: Int? = null)

    fun close()
}
