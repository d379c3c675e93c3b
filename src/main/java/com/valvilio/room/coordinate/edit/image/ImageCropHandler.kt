/*
 * Turns a crop screen's result Intent into an upload-ready JPEG image, paired with a Rect that
 * holds the final bitmap's pixel size. handleLocalCrop checks the Intent's extras and then calls
 * cropLocally, which gets the region from getCroppedImage and encodes it through the injected
 * repository. The repository is injected when the object is constructed, so every instance method
 * can use it. The companion builds request parameters from a CoordinateImageModel's crop fields.
 */
package com.valvilio.room.coordinate.edit.image

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.core.util.Pair
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.services.api.ApiUploadImage
import com.valvilio.room.utils.Validation
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import javax.inject.Inject

class ImageCropHandler {

    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository

    init {
        // Injection happens here, so the lateinit repository is set before any caller can reach
        // cropLocally or getCroppedImage.
        RoomApp.netComponent.inject(this)
    }

    companion object {
        @JvmStatic
        fun buildCropParams(imageCrop: CoordinateImageModel): HashMap<String, Any?>? {
            // If any of the four crop fields is null, the result is null rather than a partial
            // map.
            if (imageCrop.offsetX == null ||
                    imageCrop.offsetY == null ||
                    imageCrop.width == null ||
                    imageCrop.height == null) return null

            return hashMapOf<String, Any?>().apply {
                put("type", "coordinate")
                put("width", imageCrop.width)
                put("height", imageCrop.height)
                put("offset_x", imageCrop.offsetX)
                put("offset_y", imageCrop.offsetY)
            }
        }
    }

    fun handleLocalCrop(data: Intent): Observable<Pair<ApiUploadImage, Rect>>? {
        val cropResult = data.extras?.get(BaseCropImageActivity.EXTRA_RESULT)
        // A missing extra, or one of a different type, returns null, just as DELETE does.
        if (cropResult !is BaseCropImageActivity.CropResult) return null

        when (cropResult) {
            BaseCropImageActivity.CropResult.DELETE -> return null
            else -> {
                // handle in below statements block
            }
        }

        // cropped rect
        val rect = data.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT)
        // the raw image uri
        val imageUri = data.getParcelableExtra<Uri>(BaseCropImageActivity.EXTRA_NEW_IMAGE)
        // number of rotations
        val rotateCount = data.getIntExtra(BaseCropImageActivity.EXTRA_ROTATION_COUNT, 0)

        // missing data or a crop that is too small ends in an error
        if (imageUri == null || rect == null || !Validation.Image.isLargeEnough(rect, 450, 600)) {
            // The failure reaches the caller only when it subscribes, as onError with a plain
            // Exception.
            return Observable.create(ObservableOnSubscribe<Pair<ApiUploadImage, Rect>> { e ->
                e.onError(Exception())
            })
        }
        return cropLocally(imageUri, rect, rotateCount)
    }

    /**
     * Crops the image locally and encodes it as JPEG
     */

    fun cropLocally(imageUri: Uri, rect: Rect?, rotateCount: Int): Observable<Pair<ApiUploadImage, Rect>> {
        return Observable.create(ObservableOnSubscribe<Pair<ApiUploadImage, Rect>>{ emitter ->

            val bitmap = getCroppedImage(imageUri, rect, rotateCount).blockingFirst()
            // The Rect is measured after rotation, so a quarter turn swaps width and height: an
            // 800x600 bitmap yields Rect(0, 0, 600, 800).
            val uploadedDim = Rect(0, 0, bitmap.width, bitmap.height)
            val uploadImage = imageProcessingRepository.encodeBitmapAs(
                    bitmap,
                    "jpeg"
            ).blockingFirst()
            emitter.onNext(Pair(uploadImage, uploadedDim))
            emitter.onComplete()
        })
    }

    fun getCroppedImage(imageUri: Uri, rect: Rect?, rotateCount: Int): Observable<Bitmap> {
        // This bound is passed to the region loader together with the crop rect.
        val coordinateDimension = Dimension(1024, 1024)
        val observable = imageProcessingRepository.loadBitmapFromUriRegion(imageUri, rect, coordinateDimension)
                .flatMap({ bitmap ->
                    // rotate by the number of quarter turns
                    if (rotateCount % 4 != 0) {
                        val rotation =  when{
                            rotateCount % 4 == 1 -> ImageProcessingRepository.Rotation.ROTATE_270
                            rotateCount % 4 == 2 -> ImageProcessingRepository.Rotation.ROTATE_180
                            rotateCount % 4 == 3 -> ImageProcessingRepository.Rotation.ROTATE_90
                            else -> ImageProcessingRepository.Rotation.ROTATE_0
                        }
                        imageProcessingRepository
                        Observable.just(ImageProcessingRepository.rotateBitmap(bitmap, rotation))
                    } else {
                        Observable.just(bitmap)
                    }
                })
        return observable
    }
}
