/*
 * Declares what a player screen exposes: its view model and display states.
 */
package unnamed

import android.graphics.Bitmap

interface PlayerView : CoreView2, LoadingView {
    val viewModel: SearchCropViewModel
    fun showMessage(stringResourceId: Int)
    fun showImage(image: Bitmap)
    fun showEmpty()
    fun clearContent()
    fun dismiss()
}
