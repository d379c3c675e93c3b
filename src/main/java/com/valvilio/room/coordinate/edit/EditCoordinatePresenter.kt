/*
 * Turns the edit screen's shared view model into API calls. A save runs through saveCoordinate and
 * then loadCoordinate. That step may drop items that lack a crop id and may upload missing crops
 * one item at a time. It then calls postCoordinate, which builds the coordinate from the view
 * model and sends it. Each step reads and writes view.viewModel, so items, coordinate and topImage
 * change as the chain runs, and every Rx subscription is added to subscriptions.
 */
package com.valvilio.room.coordinate.edit

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.edit.image.ImageCropHandler
import com.valvilio.room.coordinate.edit.info.CoordinateCategory
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import unnamed.RoomRatTracker
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.services.api.ApiParam
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.eventbus.CoordinateEvent
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import unnamed.ApiPresenter
import unnamed.CoordinateEditContract
import javax.inject.Inject

/**
 * Drives the edit coordinate activity: it loads the user, saves or posts the coordinate the wizard
 * screens built in the shared view model, and tracks the wizard's clicks.
 */
internal class EditCoordinatePresenter(view: EditCoordinateActivity)
    : ApiPresenter<EditCoordinateActivity>(view), CoordinateEditContract {

    /**
     * Like the other injected fields, this is filled by the inject call in the init block, so it
     * is usable only after construction finishes.
     */
    @Inject
    lateinit var repository: CoordinateRepository
    
    /**
     * Emits the login session; init copies its user into the view model.
     */
    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    
    @Inject
    lateinit var eventBus: EventBus

    private var imageCropHandler = ImageCropHandler()

    init {
        // Runs during construction, before init() or any other call that touches the injected
        // fields.
        RoomApp.netComponent.inject(this)
    }

    override fun handleApiError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // The codes are checked in this order with contains, so a messageCode holding several of
        // them gets the first matching dialog. A null messageCode makes every check false and
        // falls through to the superclass handler. All three dialogs share the request code 1002.
        when {
            error.messageCode?.contains("R106") ?: false -> view.showErrorDialog(R.string.coordinate_upload_error_forbidden_word, 1002)
            error.messageCode?.contains("R108") ?: false -> view.showErrorDialog(R.string.coordinate_upload_error_touch_outside_crop, 1002)
            error.messageCode?.contains("R117") ?: false -> view.showErrorDialog(R.string.coordinate_upload_error_no_item_and_tag, 1002)
            else -> super.handleApiError(error, throwable, requestCode)
        }
    }

    override fun trackClickEvent(ssc: String?, pageName: String, buttonName: String, itemCode: Array<String?>?) {
        // Params start from the tracker's login-status base. The last line of the let block builds
        // them into a mutable map, and that map is what trackClickParams receives.
        roomRatTracker.trackClickParams(roomRatTracker.createParamWithLoginStatus(view).let { param ->
            param.setSsc(ssc)
            param.setPageName(pageName)
            // Example: ssc "top", pageName "edit" and buttonName "save" give "top:edit.save"; a
            // null ssc appears as the text null.
            param.setTargetElement("$ssc:$pageName.$buttonName")
            // A null array leaves itemIds unset; missing codes are left out.
            itemCode?.let {
                param.setItemIds(it.filterNotNull().toTypedArray())
            }

            val viewModel = view.viewModel
            // Skipped while viewModel.user is null, for example before the session has emitted a
            // user.
            viewModel.user?.let { user ->
                param.putStringIfPresent("account_type", user.type?.name)
                param.putLongIfPresent("account_id", user.id)
            }

            viewModel.coordinate.let { coordinate ->
                param.putStringIfPresent("coordinate_id", coordinate?.uuid)
            }

            param.build().toMutableMap<String, Any?>()
        })
    }

    override fun finishScreen() {
        val viewModel = view.viewModel
        // Only newly created coordinates are announced; edits of existing ones return here with no
        // event.
        if (!viewModel.newCoordinate) return
        // The event goes out only for a saved draft or a post, and only when the coordinate is
        // non-null.
        if (viewModel.resultStatus == EditCoordinateActivity.SaveResult.SAVED_DRAFT ||
            viewModel.resultStatus == EditCoordinateActivity.SaveResult.POSTED) {
            viewModel.coordinate?.let {
                eventBus.post(CoordinateEvent(it))
            }
        }
    }

    override fun init() {
        // The subscription is kept in subscriptions; a session without a user leaves
        // viewModel.user unchanged.
        subscriptions.add(session.doOnNext { session ->
            session.user?.let {
                view.viewModel.user = it
            }
        }.subscribe())

        // initData builds the nav arguments that setupView hands to the graph.
        view.initData()
        view.setupView()
    }

    override fun showProgress() {
        view.showLoadingDialog(null)
    }

    /**
     * isDraft becomes loadCoordinate's save flag; a null onSuccess still runs the whole save, just
     * with no callback.
     */
    override fun saveCoordinate(isDraft: Boolean, isRetry: Boolean, onSuccess: ((CoordinateModel) -> Unit)?) {
        loadCoordinate(isDraft, isRetry) { onSuccess?.invoke(it) }
    }

    private fun loadCoordinate(save: Boolean, isRetry: Boolean, onSuccess: (CoordinateModel) -> Unit) {
        val viewModel = view.viewModel
        // A post (save false) trims the list before anything is uploaded; a draft keeps every
        // item.
        if (!save) {
            val successCoordinateItems = mutableListOf<CoordinateItemModel>()
            // Keeps only items that already have a crop id, in their order: the list position is
            // the item order the request sends. Example: items [A, B, C] where only B lacks a
            // crop become [A, C].
            viewModel.items?.forEach { item ->
                if (item.imageCrop?.uuid != null) {
                    successCoordinateItems.add(item)
                }
            }
            // Replaces the view model's list, so later reads of viewModel.items also lack the
            // dropped items, not only the request.
            viewModel.items = successCoordinateItems
        }
        // With uploading false, the items go straight to the post as they stand.
        if (viewModel.uploading) {
            viewModel.items?.let { items ->
                val cloneItems = mutableListOf<CoordinateItemModel>()
                items.forEach {
                    // A field-by-field copy with null in two positions, so the upload works on new
                    // objects instead of the view model's own items.
                    cloneItems.add(CoordinateItemModel(it.uuid, it.name, it.content, it.genreLv1Id, it.genreLv1Name,
                        it.genreLv2Id, it.genreLv2Name, it.brandId, it.brandName, it.colorId, it.colorName, it.size,
                        it.price, it.item, null, it.itemTag, null))
                }
                // The post goes ahead whether or not the crop uploads succeed. If items is null,
                // nothing is posted.
                uploadImageCropsForItems(cloneItems, {
                    postCoordinate(save, isRetry = isRetry, onSuccess = onSuccess)
                }, {
                    postCoordinate(save, isRetry = isRetry, onSuccess = onSuccess)
                })
            }
        } else {
            postCoordinate(save, isRetry, onSuccess)
        }
    }

    /**
     * Without a top image nothing can be cropped, so the failure path runs at once.
     */
    private fun uploadImageCropsForItems(itemsWithoutImageId: List<CoordinateItemModel>,
                                         onSuccess: () -> Unit, onFailure: () -> Unit) {
        val topImage = view.viewModel.topImage
        if (topImage == null) {
            onFailure()
            return
        }

        uploadImageCrops(topImage, itemsWithoutImageId, 0, onSuccess, onFailure)
    }

    // Uploads a crop of the top image for each item without one, one item after another
    private fun uploadImageCrops(topImage: CoordinateImageModel, itemsWithoutImageId: List<CoordinateItemModel>, index: Int,
                                 onSuccess: () -> Unit, onFailure: () -> Unit) {
        // An index past the end only happens with an empty list, which has nothing to upload.
        if (index !in itemsWithoutImageId.indices) {
            onSuccess()
            return
        }
        // A copy of the list lets this step replace its item, and passing the copy on carries
        // earlier replacements forward. Example: in items [A, B, C] only B holds a crop id. A is
        // uploaded and replaced, B is skipped, C is uploaded, and only then is the list with both
        // new crops written to viewModel.items.
        val cloneItems = itemsWithoutImageId.toMutableList()

        val item = itemsWithoutImageId[index]
        val uuid = item.imageCrop?.uuid

        if (uuid == null) {
            // A crop lacking any of its four numbers is replaced by a default built from the item
            // tag; a complete crop is used as it is.
            val imageCrop = if ((item.imageCrop?.offsetX == null || item.imageCrop.offsetY == null
                    || item.imageCrop.width == null || item.imageCrop.height == null)) {
                buildImageCropModel(item, topImage)
            } else {
                item.imageCrop
            }

            val cropParams = ImageCropHandler.buildCropParams(imageCrop)
            val topImageUuid = topImage.uuid
            // No upload is tried without the top image's uuid or usable crop params, and the
            // remaining items are not visited.
            if (topImageUuid == null || cropParams == null) {
                onFailure()
            } else {
                subscriptions.add(repository.uploadImage(topImageUuid, cropParams)
                    .subscribe({ response ->
                        cloneItems[index] = item.updateImageCrop(response)

                        // Only the last index writes the finished list back; a failure earlier
                        // leaves viewModel.items as it was.
                        if (index == itemsWithoutImageId.size - 1) {
                            view.viewModel.items = cloneItems
                            onSuccess()
                            return@subscribe
                        }

                        uploadImageCrops(topImage, cloneItems, index + 1, onSuccess, onFailure)
                    }, {
                        // An upload error goes to handleThrowable, and then onFailure runs.
                        handleThrowable(it, 0)
                        onFailure()
                    }))
            }
        } else if (index == itemsWithoutImageId.size - 1) {
            view.viewModel.items = cloneItems
            onSuccess()
            return
        } else {
            uploadImageCrops(topImage, cloneItems, index + 1, onSuccess, onFailure)
        }
    }

    /**
     * Returns null when the view model has no coordinate; postCoordinate then sends nothing and
     * calls no callback.
     */
    private fun buildCoordinateModel(save: Boolean): CoordinateModel? {
        val viewModel = view.viewModel
        return viewModel.coordinate?.let { coordinate ->
            var instance = viewModel.mannequin
            // A non-fashion mannequin is sent with only its category label, dropping its other
            // values.
            if (instance?.gender == CoordinateCategory.NON_FASHION.label) {
                instance = MannequinModel(null, null, CoordinateCategory.NON_FASHION.label, null, null)
            }

            // A saved draft goes up with the draft flag set; the item order is the list order.
            CoordinateModel(
                _uuid = coordinate.uuid,
                _name = coordinate.name,
                _content = viewModel.title ?: coordinate.content,
                _draft = if (save) 1 else 0,
                _topImage = viewModel.topImage ?: coordinate.topImage,
                _coordinateItems = viewModel.items,
                _mannequins = instance?.let { mutableListOf(it) }
            )
        }
    }

    // Default crop: 12% of the top image around the item tag, clipped to the image bounds
    private fun buildImageCropModel(item: CoordinateItemModel, topImage: CoordinateImageModel): CoordinateImageModel {
        // A missing width or height counts as 0, which gives a crop of zero size.
        val imageWidth = topImage.width ?: 0
        val imageHeight = topImage.height ?: 0

        // Tag offsets are fractions of the image, scaled to pixels and truncated. Example: tag
        // offsetX 0.95 on a width of 1000 gives 950.
        val offsetX = ((item.itemTag?.offsetX ?: 0f) * imageWidth).toInt()
        val offsetY = ((item.itemTag?.offsetY ?: 0f) * imageHeight).toInt()

        val maxWidth = (imageWidth * RegisterCoordFragment.DEFAULT_ITEM_IMAGE_RATIO).toInt()
        val maxHeight = (imageHeight * RegisterCoordFragment.DEFAULT_ITEM_IMAGE_RATIO).toInt()

        return CoordinateImageModel(
                null,
                null,
                null,
                offsetX,
                offsetY,
                if (offsetX + maxWidth < imageWidth) maxWidth else imageWidth - offsetX,
                if (offsetY + maxHeight < imageHeight) maxHeight else imageHeight - offsetY)
    }

    /**
     * Sends the coordinate built from the view model; the loading dialog shows on subscribe and
     * hides on either result.
     */
    private fun postCoordinate(save: Boolean, isRetry: Boolean, onSuccess: (CoordinateModel) -> Unit) {
        val request = buildCoordinateModel(save)
        request?.let {
            try {
                // Errors in the request stream go to handleThrowable. Only exceptions thrown while
                // building the body or subscribing reach the catch block.
                subscriptions.add(repository.updateCoordinate(it.uuid, ApiParam.toRequestBody(it.toRequestJsonObject()))
                        .doOnSubscribe {
                            view.showLoadingDialog(null)
                        }
                        .subscribe({
                            view.hideLoadingDialog()
                            // The server's copy replaces the view model's coordinate before
                            // onSuccess sees it, so later posts use the returned uuid and fields.
                            view.viewModel.coordinate = it
                            onSuccess(it)
                        }, {
                            view.hideLoadingDialog()
                            handleThrowable(it, 0)
                        }))
            } catch (exception: Exception) {
                fun onError() {
                    view.hideLoadingDialog()
                    view.showErrorDialog(R.string.err_internal_internal)
                    Timber.d("Update coordinate failed: ${exception.message}")
                }
                fun onRetry() {
                    view.hideLoadingDialog()
                    // Goes back through loadCoordinate with isRetry true, so a second failure in
                    // this block shows the error dialog instead of retrying again.
                    loadCoordinate(save, isRetry = true, onSuccess = onSuccess)
                }

                // On IllegalArgumentException the item crops are uploaded and the post is retried once
                when {
                    // A retry that fails again ends here, which caps the retries at one.
                    isRetry -> onError()
                    exception is IllegalArgumentException -> {
                        val coordinateItems = it.coordinateItems
                        // With no items on the request, no upload or retry happens.
                        coordinateItems?.let {
                            view.showLoadingDialog(null)
                            // Uploads crops for the request's items; if that fails, the error
                            // dialog shows instead of a retry.
                            uploadImageCropsForItems(coordinateItems, {
                                onRetry()
                            }, {
                                onError()
                            })
                        }
                    }
                    else -> onError()
                }
            }
        }
    }

    /**
     * Keeps the user's model template in step with the mannequin the wizard ended with.
     */
    fun onDestroyView() {
        val viewModel = view.viewModel
        // The template fetched for the user is the original to compare with.
        val originalMannequin = viewModel.secondaryMannequin
        val currentMannequin = viewModel.mannequin
        // A non-fashion mannequin is never saved as a template.
        if (currentMannequin?.gender == CoordinateCategory.NON_FASHION.label) return

        // Only gender, age and height are compared; when both mannequins are null they count as
        // the same and nothing is sent.
        val isSame = currentMannequin?.gender == originalMannequin?.gender && 
            currentMannequin?.age == originalMannequin?.age && 
            currentMannequin?.height == originalMannequin?.height
        if (!isSame && currentMannequin != null) {
            val params = ApiParam.toRequestBody(currentMannequin.toRequestJsonObject(isTemplate = true))
            // An existing template with a uuid is updated; otherwise a new one is created.
            // Failures are only logged.
            subscriptions.add((if (originalMannequin?.uuid != null) {
                repository.updateMannequin(originalMannequin.uuid, params)
            } else {
                repository.createMannequin(params)
            }).subscribe({ }, { e ->
                Timber.d("${if (originalMannequin?.uuid != null) "update" else "post"} model template failed: ${e.message}")
            }))
        }
    }
}
