/*
 * Turns the outcome of a crop screen, delivered as an Intent, into picture changes on a
 * CollectPage view. A crop success asks the picture API to crop an existing picture by id with the
 * chosen rectangle, and a delete removes the picture. Replace results and startCropTask instead
 * decode the chosen region on a background AsyncTask, rotate it, encode it as PNG, check its size
 * and upload it. Network calls run on the io scheduler and report back on the main thread, and
 * their subscriptions are collected in one CompositeDisposable. The injected fields are filled
 * during construction, before any handler can run.
 */
package unnamed

import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.services.api.ApiParam
import com.valvilio.room.services.api.ApiUploadImage
import com.valvilio.room.utils.Validation
import java.util.UUID

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import androidx.core.util.Pair
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CollectPage
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.crop.BaseCropImageActivity.CropResult
import com.valvilio.room.model.PictureModel
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Presenter to handle cropping procedures
 */
class CropResultPresenter(private val view: CollectPage) {
    /**
     * Collects the subscriptions started by the crop-success request and by uploadCroppedImage.
     */
    private val disposables = CompositeDisposable()

    @Inject
    internal lateinit var imageApi: PictureApi

    @Inject
    internal lateinit var imageProcessingRepository: ImageProcessingRepository

    @Inject
    internal lateinit var errorHandler: CollectErrorHandler

    init {
        // Fills the three lateinit @Inject fields; reading any of them before this call would
        // throw.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Dispatches on the crop outcome: CROP_SUCCESS and DELETE act only when a PictureModel extra
     * is present, REPLACE starts a local crop task on the new image URI, and any other result, or
     * an Intent without extras, does nothing.
     */
    fun handleCropResult(data: Intent) {
        data.extras?.let {
            // EXTRA_RESULT must be present, since a null value fails the non-null cast.
            val result = it[BaseCropImageActivity.EXTRA_RESULT] as CropResult
            val modelExtra = data.getParcelableExtra<PictureModel>(BaseCropImageActivity.EXTRA_PICTURE)
            val rect = data.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT)
            when (result) {
                CropResult.CROP_SUCCESS -> {
                    modelExtra?.let { model ->
                        view.showLoadingDialog(null)
                        // The server crops the existing picture by id using the rectangle
                        // converted to request parameters; the returned picture, and its parent if
                        // any, take the source model's isOriginal flag.
                        disposables.add(
                            imageApi.fetchPictureSingle(model.id, ApiParam.rectToMap(rect))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { response ->
                                    if (view.hasStoragePermission()) return@Consumer
                                    view.hideLoadingDialog()
                                    val resultPictureModel = response.data as PictureModel
                                    resultPictureModel.isOriginal = model.isOriginal
                                    resultPictureModel.parent?.isOriginal = model.isOriginal
                                    view.addImage(resultPictureModel)
                                }, Consumer { throwable ->
                                    errorHandler.handleThrowable(view, throwable)
                                })
                        )
                        // Set as soon as the request is queued, not when its response arrives.
                        view.viewModel.isValid = true
                    }
                }

                CropResult.DELETE -> {
                    modelExtra?.let { model ->
                        model.isOriginal = data.getBooleanExtra("isReplace", false)
                        view.removeImage(model)
                    }
                }

                CropResult.REPLACE -> {
                    view.showLoadingDialog(null)
                    // Wrapping the single Uri in an array lets it be spread into the task's vararg
                    // execute; the edit position defaults to 0 when that extra is absent.
                    arrayOf(data.getParcelableExtra<Uri>(BaseCropImageActivity.EXTRA_NEW_IMAGE)).also { image ->
                        val position = data.getIntExtra("image-edit-position", 0)
                        CropImageTask(
                            result,
                            rect,
                            position,
                            data.getBooleanExtra("isReplace", false),
                            data.getIntExtra(BaseCropImageActivity.EXTRA_ROTATION_COUNT, 0)

                        ).execute(*image)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Any non-DELETE result, including a missing one, is treated as a local crop here: REPLACE
     * reads the new image URI and everything else uses the view's camera URI. The task starts only
     * when the rectangle passes isLargeEnough at 120 by 120, and always targets position 0.
     */
    fun startCropTask(data: Intent) {
        data.extras?.let {
            val cropResult = it[BaseCropImageActivity.EXTRA_RESULT] as CropResult?
            if (cropResult != CropResult.DELETE) {
                val rect = data.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT)
                val sourceUri: Uri? = if (cropResult == CropResult.REPLACE) {
                    data.getParcelableExtra<Uri>(BaseCropImageActivity.EXTRA_NEW_IMAGE)
                } else {
                    view.getCameraUri()
                }
                if (Validation.Image.isLargeEnough(rect, 120, 120)) {
                    CropImageTask(
                        cropResult,
                        rect,
                        0,
                        data.getBooleanExtra("isReplace", false),
                        data.getIntExtra(BaseCropImageActivity.EXTRA_ROTATION_COUNT, 0)
                    ).execute(sourceUri)
                }
            }
        }
    }

    /**
     * Decodes, rotates and encodes off the main thread, then validates and uploads on the main
     * thread; the constructor values carry the crop request through those steps.
     */
    private inner class CropImageTask(
        private val cropResultType: CropResult?,
        private val croppedRect: Rect?,
        private val position: Int,
        private val isImageReplace: Boolean,
        private val imageRotationCount: Int

    ) : AsyncTask<Uri, Unit, Pair<Rect?, ImageData?>>() {

        override fun onPreExecute() {
            if (!view.hasStoragePermission()) {
                view.showLoadingDialog(null)
            }
        }

        override fun doInBackground(vararg uris: Uri): Pair<Rect?, ImageData?> {

            // Only the first Uri passed to execute is used.
            return decodeCroppedImage(uris[0], imageRotationCount)

        }

        /**
         * Loads just the cropped region, bounded by 1024 by 1024, blocking this background thread
         * until the first bitmap arrives.
         */
        private fun decodeCroppedImage(imageUri: Uri?, imageRotationCount: Int): Pair<Rect?, ImageData?> {
            var decodeBitmap: Bitmap? = null
            try {
                decodeBitmap =
                    imageProcessingRepository.loadBitmapFromUriRegion(imageUri, croppedRect, Dimension(1024, 1024)).blockingFirst() as Bitmap?
            } catch (e: Exception) {
                // a failed decode leaves the bitmap null and is reported in onPostExecute
            }
            decodeBitmap?.let {
                // The count is taken modulo 4 and each step maps to the opposite turn: a count of
                // 5 gives 1 and rotates by 270, while a negative count such as -1 gives -1 and
                // falls to the ROTATE_0 branch.
                val rotatedBitmap = when (imageRotationCount % 4) {
                    0 -> it
                    1 -> ImageProcessingRepository.rotateBitmap(it, ImageProcessingRepository.Rotation.ROTATE_270)
                    2 -> ImageProcessingRepository.rotateBitmap(it, ImageProcessingRepository.Rotation.ROTATE_180)
                    3 -> ImageProcessingRepository.rotateBitmap(it, ImageProcessingRepository.Rotation.ROTATE_90)
                    else -> ImageProcessingRepository.rotateBitmap(it, ImageProcessingRepository.Rotation.ROTATE_0)
                }
                decodeBitmap = rotatedBitmap
            }
            val optimizedImageData = if (decodeBitmap != null) {
                imageProcessingRepository.encodeBitmap(decodeBitmap!!).blockingFirst()
                    // Named as the repository names its png uploads: a random name, type image/png.
                    .let { ImageData(UUID.randomUUID().toString() + ".png", it.imageBytes, "image/png") }
            } else {
                null
            }
            // The rectangle is the final bitmap's size placed at the origin, or 0 by 0 when
            // decoding failed, and is later sent with the upload as its crop parameters.
            return Pair(Rect(0, 0, decodeBitmap?.width ?: 0, decodeBitmap?.height ?: 0), optimizedImageData)
        }

        /**
         * Missing ImageData, or a CROP_SUCCESS or REPLACE image failing isUnderSizeLimit, may show
         * an error dialog and yields null, so only the loading dialog is hidden. Otherwise the
         * pair is uploaded and the view marked valid, leaving the upload response to hide the
         * dialog.
         */
        override fun onPostExecute(apiUploadImage: Pair<Rect?, ImageData?>?) {
            apiUploadImage
                .let {
                    val second = it?.second
                    if (second == null) {
                        if (view is Activity && !view.hasStoragePermission()) {
                            Validation.Error.createGenericErrorDialog(view)
                                .show()
                        }
                        null
                    } else if ((cropResultType == CropResult.CROP_SUCCESS || cropResultType == CropResult.REPLACE) && !Validation.Image.isUnderSizeLimit(
                            ApiUploadImage(second.name, second.bytes, second.mimeType)
                        )
                    ) {
                        if (view is Activity && !view.hasStoragePermission()) {
                            Validation.Error.createErrorDialog(view)
                                .show()
                        }
                        null
                    } else {
                        it
                    }
                }?.also {
                    uploadCroppedImage(cropResultType, it, position)
                    view.viewModel.isValid = true
                }
                ?: view.hideLoadingDialog()
        }

        /**
         * Returns without subscribing when the pair holds no ImageData or toImage gives null.
         */
        private fun uploadCroppedImage(result: CropResult?, apiUploadImage: Pair<Rect?, ImageData?>, position: Int) {
            apiUploadImage.second?.let {
                disposables.add(
                    imageApi.uploadPictureSingle(it.toImage() ?: return, ApiParam.rectToMap(apiUploadImage.first))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { response ->
                            if (view.hasStoragePermission()) return@Consumer
                            view.hideLoadingDialog()
                            val pictureModel = response.data as PictureModel
                            pictureModel.isOriginal = true
                            // Replacing in place needs both a REPLACE result and the isReplace
                            // extra; any other case appends the picture.
                            if (result == CropResult.REPLACE && isImageReplace) {
                                view.replaceImageAt(position, pictureModel)
                            } else {
                                view.addImage(pictureModel)
                            }
                            // After the picture is placed, the view finishes collecting and resets
                            // the camera.
                            view.finishCollect()
                            view.resetCamera()
                        }, Consumer { throwable ->
                            errorHandler.handleThrowable(view, throwable)
                        })
                )
            }
        }
    }
}
