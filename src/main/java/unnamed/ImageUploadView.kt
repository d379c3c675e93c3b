/*
 * Declares the screen-side contract for an image upload flow that a presenter can drive. It covers
 * runtime permission handling, the image picker and cropper, empty and error states, scroll
 * position reporting, and adding or removing collected search items.
 */
package unnamed

import android.graphics.Rect
import android.net.Uri
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchItem

interface ImageUploadView : ActivityErrorHandler {
    fun init()

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean

    fun showEmptyState()
    fun showError()

    fun onScrolled(lastVisibleItemPos: Int)

    fun showImage(imageUrl: String)

    fun showImagePicker(imagePicker: ImagePicker)

    fun requestPermissions()

    fun showCropper(imageUri: Uri, cropRect: Rect)

    /**
     * Takes a flag saying whether cropping is allowed, so the cropper entry can be switched on or
     * off separately from showing it.
     */
    fun setCropEnabled(isCropChange: Boolean)

    fun addItem(item: CollectImageSearchItem)

    fun removeItem(item: CollectImageSearchItem)
}
