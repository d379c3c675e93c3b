/*
 * Crops, rotates, encodes and uploads a locally picked image for the collect-creation view.
 * AsyncUploadLocalCroppedImageTask runs in order: onPreExecute may show loading, doInBackground
 * crops and encodes off the main thread, and onPostExecute checks the bytes and starts an ImageApi
 * upload. That upload's subscription is kept in disposables. Dialogs and picture updates are
 * skipped while the view has a draft. A successful upload adds or replaces a picture before
 * closing the screen and opening the gallery.
 */
package com.valvilio.room.collect.create

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import androidx.core.util.Pair
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.services.api.ApiParam
import com.valvilio.room.services.api.ApiUploadImage
import com.valvilio.room.services.api.ImageApi
import com.valvilio.room.utils.Validation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CropHandler(val view: CreateCollectMvp.View) {

    init {
        // Fields are injected before use, because the task below reads imageApi,
        // imageProcessingRepository and errorHandler.
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var imageApi: ImageApi
    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository
    @Inject
    lateinit var errorHandler: ServerErrorHandler

    private val disposables = CompositeDisposable()

    /**
     * The task takes a single Uri, and index is only used when both the crop result is REPLACE and
     * isReplace is true.
     */
    inner class AsyncUploadLocalCroppedImageTask(private val result: BaseCropImageActivity.CropResult,
                                                 private val cropRect: Rect, private val index: Int, private val isReplace: Boolean,
                                                 private val rotation: Int)
        : AsyncTask<Uri, Void, Pair<Rect, ApiUploadImage?>>() {

        override fun onPreExecute() {
            if (!view.hasDraft()) {
                view.showLoading(null)
            }
        }

        override fun onPostExecute(result: Pair<Rect, ApiUploadImage?>?) {
            // The parameter shadows the task's CropResult field, so this.result below means the
            // CropResult, not this pair.
            val resultPair: Pair<Rect, ApiUploadImage?>? = result
            val bytes: ApiUploadImage? = resultPair?.second

            var resultValid = true
            // Null bytes mean loading, rotating or encoding failed, including a swallowed
            // exception in cropAndRotate.
            if (bytes == null) {
                // Cropping failed somehow, show an error
                if (view is Activity && !view.hasDraft()) {
                    val dialog = Validation.Error.createGenericErrorDialog(view as Context)
                    dialog.show()
                }
                // The size limit is checked only for CROP_SUCCESS and REPLACE, so other crop
                // results skip it.
                resultValid = false
            } else if ((this.result == BaseCropImageActivity.CropResult.CROP_SUCCESS ||
                        this.result == BaseCropImageActivity.CropResult.REPLACE) &&
                !Validation.Image.isUnderSizeLimit(bytes)) {
                // The image failed validation, show an error
                if (view is Activity && !view.hasDraft()) {
                    val dialog = Validation.Error.createErrorDialog(view as Context)
                    dialog.show()
                }
                resultValid = false
            }

            if (resultValid && resultPair != null && bytes != null) {
                val imagePart = bytes.toMultipartPart()
                // The rect is the final bitmap size, for example Rect(0, 0, 1024, 768), which is
                // sent as request parameters next to the image part.
                val disposable = imageApi
                    .uploadImageObservable(imagePart, ApiParam.rectToMap(resultPair.first))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        if (!view.hasDraft()) {
                            view.refresh()
                            // The returned picture is flagged before it is shown or added.
                            it.data.isOriginal = true
                            if (this.result == BaseCropImageActivity.CropResult.REPLACE && this.isReplace) {
                                view.showPictureAt(this@AsyncUploadLocalCroppedImageTask.index, it.data)
                            } else {
                                view.addPicture(it.data)
                            }
                            view.finishScreen()
                            view.openGallery()
                        }
                    }, Consumer {
                        // When errorHandler reports that it handled the error, the loading flag
                        // and dialog are left to it.
                        if (!errorHandler.handle(view, it)) {
                            view.createViewModel.isLoading = false
                            if (view is Activity && !view.hasDraft()) {
                                val dialog = Validation.Error.createGenericErrorDialog(view as Context)
                                dialog.show()
                            }
                        }
                    })
                disposables.add(disposable)
                // Loading is set after subscribing and is cleared in this class only in the
                // unhandled-error branch.
                view.createViewModel.isLoading = true
            } else {
                // Invalid results still refresh the view, whether or not there is a draft.
                view.refresh()
            }
        }

        override fun doInBackground(vararg uris: Uri): Pair<Rect, ApiUploadImage?> {
            // Only the first Uri is read.
            val uri: Uri = uris[0]
            return cropAndRotate(uri, rotation)
        }

        private fun cropAndRotate(uri: Uri, rotation: Int): Pair<Rect, ApiUploadImage?> {
            var locallyCropped: Bitmap? = null
            // Any exception from loading leaves locallyCropped null, which later gives a 0x0 rect
            // and null bytes.
            try {
                // The region is loaded with Dimension(1024, 1024) passed as the size argument.
                locallyCropped = imageProcessingRepository
                    .loadBitmapFromUriRegion(uri, cropRect, Dimension(1024, 1024))
                    .blockingFirst() as Bitmap?
            } catch (e: Exception) {
            }

            // Rotate the cropped bitmap
            if (locallyCropped != null && rotation % 4 != 0) {
                // Quarter turns are reduced modulo 4, so rotation 5 gives 1 and ROTATE_270. A
                // negative value such as -1 keeps its sign, passes the non-zero check and falls to
                // ROTATE_0.
                val rotationEnum = when (rotation % 4) {
                    1 -> ImageProcessingRepository.Rotation.ROTATE_270
                    2 -> ImageProcessingRepository.Rotation.ROTATE_180
                    3 -> ImageProcessingRepository.Rotation.ROTATE_90
                    else -> ImageProcessingRepository.Rotation.ROTATE_0
                }

                locallyCropped = ImageProcessingRepository.rotateBitmap(locallyCropped, rotationEnum)
            }
            var bytes: ApiUploadImage? = null
            if (locallyCropped != null) {
                // Encoding runs only for a bitmap that exists, blocking this background thread
                // until the first value arrives.
                bytes = imageProcessingRepository.encodeBitmap(locallyCropped!!).blockingFirst() as ApiUploadImage?
            }

            // The rect always starts at 0,0 and holds the width and height after rotation, or 0
            // and 0 when there is no bitmap.
            return Pair(
                Rect(
                    0, 0,
                    if (locallyCropped == null) 0 else locallyCropped!!.getWidth(),
                    if (locallyCropped == null) 0 else locallyCropped!!.getHeight()
                ),
                bytes
            )
        }
    }
}
