/*
 * Loads an image from a Uri, remembers its original size, scales it to the screen and shows it.
 * When the user acts, the crop rectangle drawn on the shown bitmap is scaled back to original
 * pixels, passed through ImageProcessingRepository.scaleRect, rounded and stored in the view
 * model. The size fields are written by onImageUri and read by onAction, so onAction expects the
 * image to have loaded first.
 */
package unnamed

import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.DisplayMetrics
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject

class CropImagePresenter(view: PlayerView) : ApiPresenter<PlayerView>(view), ViewContract2 {

    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository

    @Inject
    lateinit var displayMetrics: DisplayMetrics

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    private var originalWidth: Int = 0
    private var originalHeight: Int = 0
    private var processedWidth: Int = 0

    init {
        // Injection runs in init so the lateinit fields are set before any override is called.
        RoomApp.netComponent.inject(this)
    }

    override fun onImageUri(imageUri: Uri) {
        RxAdapter.applySchedulers(imageProcessingRepository.loadBitmapFromUri(imageUri)
                .doOnNext {
                    // Recorded before resizing, so these hold the source image's dimensions.
                    originalWidth = it.width
                    originalHeight = it.height
                }
                .map(::resizeBitmap))
                .subscribe({ bitmap ->
                    view.showImage(bitmap)
                    // Shown width after resizing; it is the divisor of the crop scale factor.
                    processedWidth = bitmap.width
                }, { throwable ->
                    handleThrowable(throwable, 0)
                    // On a load failure the screen is closed after the error is handled.
                    view.dismiss()
                })
                .let { subscriptions.add(it) }
    }

    override fun init() {
        view.showMessage(R.string.title_search_crop_image)
        sendTrackingEvent()
    }

    override fun onAction() {
        view.clearContent()
        val scaledCropRect = getScaledCropRect()
        val adjustedCropRect = ImageProcessingRepository.scaleRect(scaledCropRect)
        val imageAreaRectangle = Rect()
        // Each edge is rounded to the nearest integer into the given Rect.
        adjustedCropRect.round(imageAreaRectangle)
        view.viewModel.setCropRect(imageAreaRectangle)
        view.showEmpty()
    }

    private fun resizeBitmap(bitmap: Bitmap): Bitmap {
        return ImageProcessingRepository.scaleBitmap(bitmap, Dimension(displayMetrics.widthPixels, displayMetrics.heightPixels))
    }

    // Maps the crop area from the displayed (resized) bitmap back to the original image size.
    private fun getScaledCropRect(): RectF {
        // Example: a 4000-wide original shown 1000 wide gives 4, so a left edge of 50 maps to 200;
        // both axes use this width ratio.
        val scaleFactor = originalWidth.toFloat() / processedWidth
        // With no crop set, every edge scales to 0.
        val cropRect = view.viewModel.getCropRect() ?: Rect()
        return RectF(
                cropRect.left * scaleFactor,
                cropRect.top * scaleFactor,
                cropRect.right * scaleFactor,
                cropRect.bottom * scaleFactor)
    }

    private fun sendTrackingEvent() {
        roomRatTracker.createTrackParams(view).apply {
            putStringProp("login_status", roomRatTracker.getLoginStatus())
            putStringProp("image_area", if (view.viewModel.isCropChanged()) "custom" else "default")
            val itemId: String? = view.viewModel.entryPoint()
            // The tracker's ref changes only when an entry point exists.
            if (itemId != null) {
                roomRatTracker.ref = itemId
            }
            roomRatTracker.trackPageViewWithRef(build())
        }
    }
}
