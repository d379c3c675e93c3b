/*
 * Turns the Intent returned by the crop screen into Rx streams. It reads the crop result,
 * rectangle, new image URI and rotation count, and rejects crops that lack data or fail
 * Validation.Image.isLargeEnough. It then loads the cropped region through the injected image
 * repository and rotates it. getCroppedBitmap stops at the bitmap, while handleCropResult also
 * encodes it to JPEG and pairs the ImageData with a rectangle covering the whole result.
 * toCoordinateMap separately turns crop coordinates into a map.
 */
package unnamed

import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.utils.Validation
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.UUID

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.core.util.Pair
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.model.coordinate.CoordinateImageModel
import javax.inject.Inject

class CropResultHandler {

    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository

    /**
     * Injection fills imageProcessingRepository here; without it, any load or encode would fail on
     * the uninitialized lateinit property.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Yields a map only when all four coordinates are present; any null one makes the whole result
     * null rather than a partial map.
     */
    fun toCoordinateMap(imageCrop: CoordinateImageModel): HashMap<String, Any>? =
        if (imageCrop.offsetX != null && imageCrop.offsetY != null && imageCrop.width != null && imageCrop.height != null)
        hashMapOf<String, Any>(
            "type" to "coordinate",
            "width" to imageCrop.width,
            "height" to imageCrop.height,
            "offset_x" to imageCrop.offsetX,
            "offset_y" to imageCrop.offsetY
        )
    else
        null


    fun getCroppedBitmap(data: Intent): Observable<Bitmap?>? {
        val result =
            data.extras?.get(BaseCropImageActivity.EXTRA_RESULT) as? BaseCropImageActivity.CropResult
        // A missing or non-CropResult extra, or DELETE, means there is nothing to load, so the
        // caller gets null instead of a stream.
        if (result != null && result != BaseCropImageActivity.CropResult.DELETE) {
            val rect: Rect? = data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT)
            val imageUri: Uri? = data.getParcelableExtra(BaseCropImageActivity.EXTRA_NEW_IMAGE)
            val rotationCount = data.getIntExtra(BaseCropImageActivity.EXTRA_ROTATION_COUNT, 0)
            // A crop that lacks data or fails isLargeEnough also yields null here, whereas
            // handleCropResult signals the same case as a stream error.
            if (imageUri != null
                && rect != null
                && Validation.Image.isLargeEnough(rect, 450, 600)
            ) {
                return loadRotatedBitmap(
                    imageUri,
                    rect,
                    rotationCount
                )
            }
        }
        return null
    }


    /**
     * Reads only the crop rectangle of the image, within a 1024 by 1024 Dimension, then applies
     * the rotation reported by the crop screen.
     */
    fun loadRotatedBitmap(
        imageUri: Uri,
        cropRect: Rect,
        rotateCount: Int
    ): Observable<Bitmap?> = imageProcessingRepository.loadBitmapFromUriRegion(
        imageUri,
        cropRect,
        Dimension(1024, 1024)
    ).flatMap { bitmap: Bitmap ->
        rotateBitmap(
            rotateCount,
            this,
            bitmap
        )
    }

    /**
     * Three outcomes: null when there is no result or it is DELETE; a stream that errors when the
     * crop lacks data or fails isLargeEnough; otherwise a stream of the encoded image with its new
     * rectangle.
     */
    fun handleCropResult(data: Intent): Observable<Pair<ImageData, Rect?>?>? {
        val result =
            data.extras?.get(BaseCropImageActivity.EXTRA_RESULT) as? BaseCropImageActivity.CropResult
        if (result != null && result != BaseCropImageActivity.CropResult.DELETE) {
            val rect: Rect? = data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT)
            val imageUri: Uri? = data.getParcelableExtra(BaseCropImageActivity.EXTRA_NEW_IMAGE)
            val rotationCount = data.getIntExtra(BaseCropImageActivity.EXTRA_ROTATION_COUNT, 0)
            return if (imageUri != null
                && rect != null
                && Validation.Image.isLargeEnough(rect, 450, 600)
            ) createCropResult(
                imageUri,
                rect,
                rotationCount
            ) else Observable.create { emitter: ObservableEmitter<Pair<ImageData, Rect?>?> -> emitCropError(emitter) }
        }
        return null
    }

    /**
     * Because the work is wrapped in Observable.create, the blocking load and encode run on
     * whichever thread subscribes, once per subscription.
     */
    fun createCropResult(
        imageUri: Uri,
        cropRect: Rect,
        rotateCount: Int
    ): Observable<Pair<ImageData, Rect?>?> = Observable.create { emitter: ObservableEmitter<Pair<ImageData, Rect?>?> ->
        emitCroppedBitmap(
            this,
            imageUri,
            cropRect,
            rotateCount,
            emitter
        )
    }

    companion object {
        private fun rotateBitmap(
            rotationCount: Int,
            handler: CropResultHandler,
            bitmap: Bitmap
        ): Observable<Bitmap?> {
            var rotation: ImageProcessingRepository.Rotation
            // Each count step maps to a further 90 degrees the opposite way; for example, 5 % 4 =
            // 1 gives ROTATE_270. A negative count not divisible by 4 leaves a negative remainder,
            // so -1 falls to else and gets ROTATE_0.
            when (rotationCount % 4) {
                // A multiple of four needs no rotation, so the loaded bitmap passes through
                // unchanged.
                0 -> return Observable.just(bitmap)
                1 -> rotation = ImageProcessingRepository.Rotation.ROTATE_270
                2 -> rotation = ImageProcessingRepository.Rotation.ROTATE_180
                3 -> rotation = ImageProcessingRepository.Rotation.ROTATE_90
                else -> rotation = ImageProcessingRepository.Rotation.ROTATE_0
            }
            return Observable.just(
                ImageProcessingRepository.rotateBitmap(
                    bitmap,
                    rotation
                )
            )
        }

        private fun emitCroppedBitmap(
            handler: CropResultHandler,
            imageUri: Uri,
            rect: Rect,
            rotationCount: Int,
            emitter: ObservableEmitter<Pair<ImageData, Rect?>?>
        ) {
            // blockingFirst waits on the subscribing thread; an exception thrown here leaves the
            // create block, and Observable.create delivers it as onError.
            val croppedBitmap = handler.loadRotatedBitmap(
                imageUri,
                rect,
                rotationCount
            ).blockingFirst() as Bitmap
            // The bitmap already holds only the crop, so the new rectangle starts at 0,0 and spans
            // its full size; for example, a 1024 by 768 result gives Rect(0, 0, 1024, 768).
            val updatedRect = Rect(0, 0, croppedBitmap.width, croppedBitmap.height)
            val encoded = handler.imageProcessingRepository.encodeBitmapAs(
                croppedBitmap,
                "jpeg"
            ).blockingFirst()
            // The upload keeps the repository's naming: a random name with the type as extension.
            val postCrop = ImageData(UUID.randomUUID().toString() + ".jpeg", encoded.imageBytes, "image/jpeg")
            // Exactly one item is emitted, then the stream completes.
            emitter.onNext(Pair(postCrop, updatedRect))
            emitter.onComplete()
        }

        /**
         * The error carries no message, so subscribers learn only that the crop was rejected.
         */
        private fun emitCropError(emitter: ObservableEmitter<Pair<ImageData, Rect?>?>) {
            emitter.onError(Exception())
        }
    }
}
