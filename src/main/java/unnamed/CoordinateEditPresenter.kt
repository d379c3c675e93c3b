/*
 * Runs the tag-editing step of a coordinate editor. Tapping the photo adds a tag, and tags can be
 * moved, deleted or opened for item editing. A picked image goes through cropping and is then
 * uploaded, either as a new coordinate or as the top image of an existing one. The presenter keeps
 * three lists in the view's viewModel aligned by index: tagModels, tagOffsets and coordinateItems.
 * Every add, remove and commit changes the same index in each list. Activity results flow through
 * onActivityResult, then the picker, the crop screen and the crop handler, and finally the upload
 * coroutines tracked in jobs.
 */
package unnamed

import android.app.Activity
import okhttp3.MultipartBody
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.NetworkUtil
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.crop.FixedRatioCropImageActivity
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.coordinate.edit.EditCoordinateNavigator
import com.valvilio.room.coordinate.edit.register.RegisterCoordPresenter
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.TagModel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The injected fields are lateinit, so they must be filled before any call that touches the
 * repository, tracker, session, resources or preferences. The constructor context supplies
 * strings, dialogs and crop intents.
 */
class CoordinateEditPresenter(
    private val context: Context,
    view: TagEditorView
) : ApiPresenter<TagEditorView>(view), RegisterCoordPresenter {

    @Inject
    lateinit var repository: CoordinateApi

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var session: Observable<AuthResult>

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Turns the crop activity's result intent into a bitmap stream for preview and a pair stream
     * for upload. The pair's first value is the image data and its second is the crop info passed
     * to ImageUploadUtils.fromCrop.
     */
    private val cropHelper = CropResultHandler()

    init {
        // Fills the lateinit fields during construction. Reading any of them before this point
        // would throw UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    override fun init() {
        // Routes tag view events to the private handlers below. Each handler looks the tag up by
        // equality in tagModels to find the shared index.
        view.viewModel.tagChangeListener = object : TagView.TagChangeListener {
            override fun onTagDeleted(tagModel: TagModel) {
                removeTag(tagModel)
            }

            override fun onTagClicked(tagModel: TagModel, isTagEdited: Boolean) {
                onTagTapped(tagModel, isTagEdited)
            }

            override fun onTagMoved(tagModel: TagModel, newPosition: Pair<Float, Float>) {
                updateTagPosition(tagModel, newPosition)
            }
        }

        view.initViewModel()
        view.initData()
        // Added to subscriptions alongside the other disposables. Each auth result that carries a
        // user replaces viewModel.user, which trackCoordinateSaved reads for the account fields.
        subscriptions.add(
            session.doOnNext { authResult ->
                authResult.user?.let { view.viewModel.user = it }
            }.subscribe()
        )
    }

    override fun onAddTagRequested(x: Float, y: Float) {
        // Trailing tags without items are trimmed first so they don't count toward the limit.
        // Example: 10 tags and 9 items leaves 9 tags, so a new tag is allowed.
        removeExtraTags()
        // Caps the screen at 10 tags, counted after the trim above.
        if (view.viewModel.tagModels.size < 10) {
            addTag(x, y)
        } else {
            view.showWarning(context.getString(R.string.error_cant_add_more_than_10_tags))
        }
    }

    override fun syncTagPositions() {
        // Copies dragged positions from tagOffsets into tagModels, building a new TagModel only
        // where a coordinate changed. Offsets at indices past the end of tagModels are ignored.
        view.viewModel.tagOffsets.forEachIndexed { index, position ->
            if (index in view.viewModel.tagModels.indices) {
                val model = view.viewModel.tagModels[index]
                if (position.first != model.offsetX || position.second != model.offsetY) {
                    view.viewModel.tagModels[index] = TagModel(
                        uuid = model.uuid,
                        brand = model.brand,
                        price = model.price,
                        hasPriceRange = model.hasPriceRange,
                        offsetX = position.first,
                        offsetY = position.second
                    )
                }
            }
        }
    }

    override fun onSaveDraftClicked() {
        view.trackClickEvent(view.ssc, view.pgn, "savedraft", null)
        // Saving needs both a loaded coordinate and at least one item. hasTagItems shows the
        // warning when there are no items.
        view.viewModel.coordinate?.let {
            if (hasTagItems()) {
                commitItems()
                // After the draft is saved, the flags are reset and the saved coordinate is
                // reloaded silently, without a loading dialog.
                view.saveDraft { savedCoordinate ->
                    view.viewModel.sharedViewModel.apply {
                        previewReady = false
                        navigating = false
                        editable = false
                    }
                    view.viewModel.submittingLiveData.value = false
                    loadCoordinate(savedCoordinate.uuid, true)
                }
            }
        }
    }

    override fun onNextClicked() {
        view.trackClickEvent(view.ssc, view.pgn, "next", null)
        if (validateItems()) {
            commitItems()
            view.navigateScreen(R.id.action_edit_coordinate_info)
        }
    }

    override fun loadCoordinate(uuid: String, isSilent: Boolean) {
        jobs.add(scope.launch {
            if (!isSilent) {
                view.showLoadingDialog(null)
            }
            // This is read before loading, so the saved event is tracked only when the viewModel
            // had no coordinate before this fetch.
            val isNewCoordinate = view.viewModel.coordinate == null
            view.viewModel.loadCoordinate(
                repository.fetchCoordinateDetail(uuid)
            )
            if (isNewCoordinate) {
                trackCoordinateSaved()
            }
            view.hideLoadingDialog()
        })
    }

    /**
     * Has a side effect: it shows the no-item warning whenever it returns false.
     */
    fun hasTagItems() =
        if (view.viewModel.coordinateItems.isNotEmpty()) {
            true
        } else {
            view.showWarning(R.string.error_no_tag_item_message)
            false
        }

    override fun launchImageCrop() {
        // Does nothing until a picked image URI has been stored by handleImagePickerResult.
        view.viewModel.imageUri?.let {
            val intent = FixedRatioCropImageActivity.createIntentForLocalCrop(context, it).apply {
                putExtra(
                    EXTRA_CROP_TITLE,
                    context.getString(R.string.crop_coordinate_image_title)
                )
                putExtra(
                    EXTRA_COORD_TOP_IMAGE_WARNING,
                    context.getString(
                        R.string.post_coordinate_image_warning_message,
                        view.viewModel.sharedViewModel.step
                    )
                )
                putExtra(EXTRA_IS_IMAGE_USER_UPLOADED, true)
                // Taken from preferences and true by default. The crop screen sends back its final
                // visibility, and onActivityResult uses that to persist a dismissal.
                putExtra(EXTRA_TOP_IMAGE_MESSAGE_VISIBLE, shouldShowTopImageMessage())
                // Limits the crop output to 450 by 600 pixels, as given by the companion
                // constants.
                putExtra(
                    BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                    Point(MAX_TOP_IMAGE_WIDTH, MAX_TOP_IMAGE_HEIGHT)
                )
            }
            view.launchActivity(intent, REQUEST_CROP_IMAGE)
        }
    }

    /**
     * Writes the item chosen on the item-edit screen back at selectedIndex and refreshes the
     * matching tag. The flags below are then raised. Nothing in this block runs when selectedItem
     * is null.
     */
    override fun applyEditedItem() {
        val viewModel = view.viewModel
        viewModel.sharedViewModel.selectedItem?.let { item ->
            val tagModels = view.viewModel.tagModels
            val tagOffsets = view.viewModel.tagOffsets
            val index = viewModel.sharedViewModel.selectedIndex
            // An index of -1 matches neither branch, so only the flags change. An index at or past
            // the end appends the item to the end of the list. For example, a size of 2 and an
            // index of 2 puts the item at position 2.
            if (index in viewModel.coordinateItems.indices) {
                viewModel.coordinateItems[index] = item
            }
            if (index >= viewModel.coordinateItems.size) {
                viewModel.coordinateItems.add(item)
            }
            if (index in tagModels.indices) {
                val tagModel = tagModels[index]
                val position = tagOffsets.getOrNull(index)
                // The tag takes its uuid, brand (falling back to "No Brand"), price and price
                // range from the item. It keeps the live dragged offset if there is one, and
                // otherwise its own stored offset.
                tagModels[index] = TagModel(
                    item.uuid,
                    item.brandName ?: "No Brand",
                    item.price,
                    item.item?.hasPriceRange,
                    position?.first ?: tagModel.offsetX,
                    position?.second ?: tagModel.offsetY
                )
            }
            viewModel.sharedViewModel.previewReady = true
            viewModel.submittingLiveData.value = true
            // Both live values get the same result: true when there is a cropped image or there
            // are pending changes.
            viewModel.errorLiveData.value = viewModel.hasCroppedImage() || viewModel.hasPendingChanges()
            viewModel.loadingLiveData.value = viewModel.hasCroppedImage() || viewModel.hasPendingChanges()
            // Clears the selection so the same item is not applied again on a later call.
            viewModel.sharedViewModel.selectedItem = null
            viewModel.sharedViewModel.selectedIndex = -1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A missing extra or missing data counts as true. Only an explicit false hides the
        // top-image message, and that choice is persisted in preferences.
        val toShowMessage = data?.extras?.getBoolean(EXTRA_TOP_IMAGE_MESSAGE_VISIBLE, true) ?: true
        if (toShowMessage.not()) {
            hideTopImageMessage()
        }
        // If the user backs out of a picker or crop before any coordinate exists, the screen
        // closes and the result is consumed.
        return if (resultCode != Activity.RESULT_OK && view.viewModel.coordinate == null) {
            handleClose()
            true
        } else {
            // The two handlers are tried in order with short-circuit evaluation. The crop handler
            // runs only when the picker did not claim the result.
            handleImagePickerResult(requestCode, resultCode, data)
                || BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data) {
                    handleCropResult(data)
                }
        }
    }

    /**
     * With an editable screen and a CANCEL result, no coordinate means the screen just finishes.
     * An existing coordinate is deleted on the server, after a confirmation if submitting is true.
     * Any other editable result finishes directly. A screen that is not editable finishes, also
     * after a confirmation when submitting is true.
     */
    override fun handleClose() {
        view.viewModel.sharedViewModel.let {
            if (view.viewModel.isEditable) {
                if (it.resultStatus == EditCoordinateActivity.SaveResult.CANCEL) {
                    if (it.coordinate == null) {
                        view.finish(it.resultStatus)
                        return
                    }

                    if (view.viewModel.submittingLiveData.value == true) {
                        confirmDiscard {
                            deleteCoordinate()
                        }
                    } else {
                        deleteCoordinate()
                    }
                } else {
                    view.finish(it.resultStatus)
                }
            } else {
                if (view.viewModel.submittingLiveData.value == true) {
                    confirmDiscard {
                        view.finish(it.resultStatus)
                    }
                } else {
                    view.finish(it.resultStatus)
                }
            }
        }
    }

    override fun hasTagImage(tagModel: TagModel) : Boolean {
        // Finds the first tag equal to tagModel. The result is true only when the item at that
        // same index has a crop uuid.
        val index = view.viewModel.tagModels.indexOfFirst { it == tagModel }
        if (index > -1) {
            view.viewModel.coordinateItems.getOrNull(index)?.let { item ->
                item.imageCrop?.uuid?.let {
                    return true
                }
            }
        }
        return false
    }

    private fun deleteCoordinate() {
        val sharedViewModel = view.viewModel.sharedViewModel
        // Without a coordinate there is nothing to delete, and the screen does not finish.
        val coordinateModel = sharedViewModel.coordinate ?: return
        jobs.add(
            scope.launch {
                try {
                    view.showLoadingDialog(null)
                    repository.removeCoordinate(coordinateModel.uuid)
                    view.finish(sharedViewModel.resultStatus)
                    view.hideLoadingDialog()
                } catch (e: Exception) {
                    view.hideLoadingDialog()
                    view.showErrorWithAction(resources.getString(R.string.error_server_error)) {
                        view.finish(sharedViewModel.resultStatus)
                    }
                }
            }
        )
    }

    private fun onTagTapped(tagModel: TagModel, isTagEdited: Boolean) {
        // Every tag equal to tagModel selects its index and navigates to the item editor.
        view.viewModel.tagModels.forEachIndexed { index, tag ->
            if (tag == tagModel) {
                view.viewModel.sharedViewModel.selectedIndex = index

                // When the tag has no item yet, a placeholder item is built that holds only the
                // tag and a crop box starting at the tag's point on the top image.
                val selectedItem = view.viewModel.coordinateItems.getOrNull(index)
                    ?: CoordinateItemModel(
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        tagModel,
                        view.viewModel.coordinateImageLiveData.value?.let {
                            val width = it.width ?: 0
                            val height = it.height ?: 0
                            val imageX = ((tagModel.offsetX ?: 0F) * width).toInt()
                            val imageY = ((tagModel.offsetY ?: 0F) * height).toInt()
                            // The box extends 12% of the image size from the tag point and is
                            // clipped at the image edge. Example: a 1000×800 image with an offset
                            // of (0.5, 0.25) gives x=500, y=200 and a box of min(120, 500)=120 by
                            // min(96, 600)=96. An offset x of 0.95 gives x=950 and a width of
                            // min(120, 50)=50. Missing dimensions make every value 0.
                            val boundX = (width * 0.12F).toInt()
                            val boundY = (height * 0.12F).toInt()

                            CoordinateImageModel(
                                null,
                                it.url,
                                it.mimeType,
                                imageX,
                                imageY,
                                min(boundX, width - imageX),
                                min(boundY, height - imageY)
                            )
                        }
                    )

                // Hands the selection to the item-edit view model. The dirty flag comes from the
                // tag view's edited state.
                view.getEditCoordinateViewModel().let {
                    it.selectedItem = selectedItem
                    it.dirty = isTagEdited
                    it.selectedIndex = index
                }

                view.navigateScreen(R.id.action_register_item_to_edit_coordinate_item)
            }
        }
    }

    private fun removeTag(tagModel: TagModel) {
        // Removes the same index from all three lists to keep them aligned. Bounds checks cover
        // lists that are shorter than tagModels.
        val tagIndex = view.viewModel.tagModels.indexOfFirst { it == tagModel }
        if (tagIndex > -1) {
            view.viewModel.tagModels.removeAt(tagIndex)
            val items = view.viewModel.coordinateItems
            if (tagIndex in items.indices) {
                items.removeAt(tagIndex)
            }
            val offsets = view.viewModel.tagOffsets
            if (tagIndex in offsets.indices) {
                offsets.removeAt(tagIndex)
            }
            view.viewModel.sharedViewModel.previewReady = true
            view.viewModel.submittingLiveData.value = true
        }

        // The tag view is removed even when the model was not found in tagModels.
        view.removeTagView(tagModel)
    }

    private fun addTag(x: Float, y: Float) {
        // The new tag has only offsets. Its item is added later by applyEditedItem, so tags can
        // outnumber items until removeExtraTags or commitItems runs.
        val tagModel = TagModel(null, null, null, null, x, y)
        view.viewModel.tagModels.add(tagModel)
        view.viewModel.tagOffsets.add(x to y)
        view.addTagView(tagModel, false)
    }

    /**
     * Only tagOffsets changes here. tagModels receives the new position later through
     * syncTagPositions.
     */
    private fun updateTagPosition(tagModel: TagModel, newPosition: Pair<Float?, Float?>) {
        val tagIndex = view.viewModel.tagModels.indexOfFirst { it == tagModel }
        if (tagIndex > -1) {
            val offsets = view.viewModel.tagOffsets
            if (tagIndex in offsets.indices) {
                offsets[tagIndex] = newPosition
            }

            // Preview and submitting flags are updated only when the tag's item already has a crop
            // uuid.
            view.viewModel.coordinateItems.getOrNull(tagIndex)
                ?.imageCrop
                ?.uuid
                ?.let {
                    view.viewModel.sharedViewModel.previewReady = true
                    view.viewModel.submittingLiveData.value = view.viewModel.hasPendingChanges()
                }
        }
    }

    // Drops trailing tags that have no matching item yet.
    private fun removeExtraTags() {
        // Example: with 2 items and 5 tags, the loop removes indices 4, 3 and 2. It counts
        // downward so each removal leaves the lower indices valid.
        val itemCount: Int = view.viewModel.coordinateItems.size
        var tagCount = view.viewModel.tagModels.size
        if (tagCount > 0 && tagCount > itemCount) {
            tagCount -= 1
            for (i in tagCount downTo itemCount) {
                removeTag(view.viewModel.tagModels[i])
            }
        }
    }

    /**
     * Returns true only when the picker owns the request code, the result is OK and a URI was
     * returned. It then stores the URI and opens the crop screen, which leads to a second
     * onActivityResult call.
     */
    fun handleImagePickerResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var resultSuccess = false
        view.viewModel.imagePicker?.let {
            if (it.isOwnRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
                val imageUri: Uri? = it.getPickedImageUri(requestCode, data)
                if (imageUri != null) {
                    view.viewModel.imageUri = imageUri
                    launchImageCrop()
                    resultSuccess = true
                }
            }
        }
        return resultSuccess
    }

    private fun handleCropResult(data: Intent?) {
        data?.also {
            // A missing or absent result extra becomes null and falls into the empty else branch.
            when (it.extras?.get(BaseCropImageActivity.EXTRA_RESULT) as BaseCropImageActivity.CropResult?) {
                BaseCropImageActivity.CropResult.CROP_SUCCESS,
                BaseCropImageActivity.CropResult.REPLACE -> {
                    // The cropped bitmap is shown first. While offline, only a snackbar appears
                    // and nothing is uploaded. An editable screen with no coordinate creates one
                    // from the image. Otherwise the crop is uploaded as the existing coordinate's
                    // top image and the save is tracked.
                    val disposable: Disposable? = cropHelper.getCroppedBitmap(it)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe { bitmap ->
                        view.viewModel.imageBitmapLiveData.value = bitmap
                        if (!NetworkUtil.isNetworkAvailable((view as Fragment).context)) {
                            view.showSnackBarError(R.string.error_network_offline, OFFLINE_SNACK_BAR_ID)
                        } else if (view.viewModel.isEditable && view.viewModel.coordinate == null) {
                            uploadFcImage(data)
                        } else {
                            uploadCropped(data)
                            trackCoordinateSaved()
                        }
                    }

                    disposable?.let { subscriptions.add(it) }
                }

                // A failed or deleted crop closes the screen only when no coordinate has been
                // created yet.
                BaseCropImageActivity.CropResult.CROP_FAILED,
                BaseCropImageActivity.CropResult.DELETE -> {
                    if (view.viewModel.coordinate == null) {
                        handleClose()
                    }
                }

                else -> {}
            }
        }
    }

    private fun uploadFcImage(intent: Intent?) {
        // The uploading flag is cleared on error, or right away when no crop stream could be
        // built. On success it is left for saveCoordinate.
        view.viewModel.uploadingLiveData.value = true
        val fcDisposable = intent?.let { cropHelper.handleCropResult(it) }?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ pair ->
                pair?.let { saveCoordinate(it.first, ImageUploadUtils.fromCrop(it.second)) }
            }) { error ->
                view.viewModel.uploadingLiveData.value = false
                view.showErrorWithAction(errorMessage(error)) {
                    view.finish(EditCoordinateActivity.SaveResult.CANCEL)
                }
            }

        if (fcDisposable != null) {
            subscriptions.add(fcDisposable)
        } else {
            view.viewModel.uploadingLiveData.value = false
        }
    }

    private fun saveCoordinate(imageData: ImageData, imageUploadMeta: Map<String, Any>) {
        // If the image part is null, nothing is launched.
        val image: MultipartBody.Part? = imageData.toImage()
        if (image != null) {
            jobs.add(
                scope.launch {
                    try {
                        val coordinateModel = repository.uploadCoordinate(image, imageUploadMeta)
                        // prevModel is captured before loading, so the saved event is tracked only
                        // when this upload creates the first coordinate.
                        val prevModel = view.viewModel.coordinate
                        view.viewModel.loadCoordinate(coordinateModel)
                        view.viewModel.sharedViewModel.coordinate = coordinateModel
                        if (prevModel == null) {
                            trackCoordinateSaved()
                        }
                    } catch (e: Exception) {
                        view.viewModel.uploadingLiveData.value = false
                        val message = errorMessage(e)
                        // The error's action finishes the screen with CANCEL, so a failed creation
                        // cannot leave the user on an empty editor.
                        view.showErrorWithAction(message) {
                            view.finish(EditCoordinateActivity.SaveResult.CANCEL)
                        }
                    }
                }
            )
        }
    }

    private fun uploadTopImage(imageData: ImageData, imageUploadMeta: Map<String, Any>) {
        val image: MultipartBody.Part? = imageData.toImage()
        if (image != null) {
            jobs.add(
                scope.launch {
                    val coordinateImage = repository.uploadCoordinateImage(image, imageUploadMeta)
                    // onTagTapped reads this image's URL, MIME type and size to build placeholder
                    // crop boxes.
                    view.viewModel.coordinateImageLiveData.value = coordinateImage
                    view.viewModel.sharedViewModel.navigating = true
                    view.viewModel.submittingLiveData.value = true
                    view.viewModel.coordinate?.topImage = coordinateImage
                }
            )
        }
    }

    private fun uploadCropped(intent: Intent?) {
        // Both the success and error callbacks hide the dialog shown here.
        view.showLoadingDialog(null)

        val disposable = intent?.let { cropHelper.handleCropResult(it) }
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ pair ->
                view.hideLoadingDialog()
                pair?.let {
                    uploadTopImage(it.first, ImageUploadUtils.fromCrop(it.second))
                }
            }) {
                view.hideLoadingDialog()
                handleThrowable(it, 0)
            }

        disposable?.let { subscriptions.add(it) }
    }

    /**
     * Keeps only complete items in sharedViewModel.items and removes the tags and offsets of
     * incomplete ones. It then syncs positions, publishes the tags and re-pairs items with tags.
     * viewModel.coordinateItems itself is not changed.
     */
    private fun commitItems() {
        val sharedViewModel = view.viewModel.sharedViewModel
        var removedCount = 0
        val committedItems = view.viewModel.coordinateItems.filterIndexed { index, item ->
            val isComplete = isItemComplete(item)
            if (!isComplete) {
                // Earlier removals shift the remaining tags and offsets to lower indices.
                val tagIndex = index - removedCount
                val tagModels = view.viewModel.tagModels
                if (tagIndex in tagModels.indices) {
                    tagModels.removeAt(tagIndex)
                }
                val offsets = view.viewModel.tagOffsets
                if (tagIndex in offsets.indices) {
                    offsets.removeAt(tagIndex)
                }
                removedCount++
            }
            isComplete
        }

        sharedViewModel.items = committedItems.toMutableList()
        syncTagPositions()
        sharedViewModel.tags = view.viewModel.tagModels
        syncItemsWithTags()
    }

    private fun isItemComplete(item: CoordinateItemModel): Boolean {
        // An item is complete when it has both a color and a first-level genre.
        return item.colorId != null && item.genreLv1Id != null
    }

    /**
     * Pairs items and tags by index. The result is as long as the shorter list, and each item is
     * copied with itemTag replaced by its tag.
     */
    private fun syncItemsWithTags() {
        view.viewModel.sharedViewModel.items?.let { itemModels ->
            val remappedItems = ArrayList<CoordinateItemModel>()
            view.viewModel.tagModels.forEachIndexed { index, tagModel ->
                if (index in itemModels.indices) {
                    val source = itemModels[index]
                    remappedItems.add(
                        CoordinateItemModel(
                            uuid = source.uuid,
                            name = source.name,
                            content = source.content,
                            genreLv1Id = source.genreLv1Id,
                            genreLv1Name = source.genreLv1Name,
                            genreLv2Id = source.genreLv2Id,
                            genreLv2Name = source.genreLv2Name,
                            brandId = source.brandId,
                            brandName = source.brandName,
                            colorId = source.colorId,
                            colorName = source.colorName,
                            size = source.size,
                            price = source.price,
                            item = source.item,
                            image = source.image,
                            itemTag = tagModel,
                            imageCrop = source.imageCrop
                        )
                    )
                }
            }
            view.viewModel.sharedViewModel.items = remappedItems
        }
    }

    /**
     * The callback runs only on the positive button. Cancel just closes the dialog.
     */
    private fun confirmDiscard(onConfirmCallback : () -> Unit) {
        RoomDialogBuilder(context)
            .setTitle(R.string.quit_without_save_title)
            .setMessage(R.string.error_no_tag_item_message)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirmCallback.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun validateItems(): Boolean {
        // The number of complete items required equals the shared step value.
        val requiredCount = view.viewModel.sharedViewModel.step
        val existingItemsCount = view.viewModel.coordinateItems.size
        val completeItemsCount = countCompleteItems()
        val hasProductItems = view.viewModel.hasItemsWithProduct()

        // Checks run in order and only the first failing one shows a warning. Example: with step
        // 3, 4 items and 2 counted as complete, the not-enough warning quotes 3. Its wording
        // depends on whether any item has a product.
        return when {
            existingItemsCount == 0 -> {
                view.showWarning(context.getString(R.string.error_no_tag_item_message))
                false
            }

            completeItemsCount < requiredCount -> {
                view.showWarning(
                    if (hasProductItems) {
                        context.getString(R.string.error_no_enough_tag_item_message, requiredCount)
                    } else {
                        context.getString(R.string.error_no_enough_items_message, requiredCount)
                    }
                )
                false
            }
            !hasProductItems -> {
                view.showWarning(R.string.error_no_ichiba_item_message)
                false
            }

            else -> true
        }
    }

    private fun countCompleteItems(): Int {
        val items = view.viewModel.coordinateItems
        if (items.isEmpty()) return 0
        // Only items with a crop uuid and a color and first-level genre are counted.
        return items.count { hasCroppedImage(it) }
    }

    private fun hasCroppedImage(item: CoordinateItemModel): Boolean {
        return item.imageCrop?.uuid != null && isItemComplete(item)
    }

    override fun trackCoordinateSaved() {
        val params = roomRatTracker.createTrackParams(view)
        // Account fields are added only when a user is known. The coordinate id is sent as empty
        // when there is no coordinate.
        view.viewModel.user?.let { user ->
            params.putStringProp("account_type", user.type?.name)
            params.putOptionalLong("account_id", user.id)
        }

        params.putStringOrEmpty(
            "coordinate_id",
            view.viewModel.coordinate?.uuid
        )

        roomRatTracker.trackPageView(params.build())
    }

    private fun shouldShowTopImageMessage() : Boolean =
        sharedPreferences.getBoolean(SHARED_PREF_KEY_COORD_EDIT_TOP_IMAGE_MESSAGE, true)

    private fun hideTopImageMessage() {
        sharedPreferences.edit().putBoolean(SHARED_PREF_KEY_COORD_EDIT_TOP_IMAGE_MESSAGE, false).apply()
    }

    /**
     * Maps failures to messages: no host means offline and a socket timeout means timeout. For an
     * HTTP error, the code parsed from the response body selects the server message for 500 or
     * 503. Anything else, including an HTTP error with no response, gets the common message.
     */
    private fun errorMessage(throwable: Throwable): String = resources.getString(
        when (throwable) {
            is UnknownHostException -> R.string.error_network_offline
            is SocketTimeoutException -> R.string.error_network_timeout
            is HttpException -> {
                val response = throwable.response()
                if (response != null) {
                    val apiError = ApiError.parse(response)
                    when (apiError.code) {
                        500, 503 -> R.string.error_server
                        else -> R.string.error_common
                    }
                } else {
                    R.string.error_common
                }
            }
            else -> R.string.error_common
        }
    )

    companion object {
        private const val EXTRA_CROP_TITLE = "fixed_ratio_crop_image_title"
        private const val EXTRA_COORD_TOP_IMAGE_WARNING = "post_image_warning"
        private const val EXTRA_IS_IMAGE_USER_UPLOADED = "is_image_user_uploaded"
        private const val EXTRA_TOP_IMAGE_MESSAGE_VISIBLE = "warning_text_visibility"
        private const val SHARED_PREF_KEY_COORD_EDIT_TOP_IMAGE_MESSAGE = "coordinate_edit_top_image_message_key"
        // The request code used when launching the crop screen.
        private const val REQUEST_CROP_IMAGE = 7777
        // The id passed with the offline snackbar shown after a crop.
        private const val OFFLINE_SNACK_BAR_ID = 1001
        private const val MAX_TOP_IMAGE_WIDTH = 450
        private const val MAX_TOP_IMAGE_HEIGHT = 600
    }
}
