/*
 * View callbacks for setup, an action and an image Uri, plus inherited error handling.
 */
package unnamed

import android.net.Uri

interface ViewContract2 : ActivityErrorHandler {
    fun init()

    fun onAction()

    fun onImageUri(imageUri: Uri)
}
