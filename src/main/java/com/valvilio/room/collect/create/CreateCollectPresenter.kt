/*
 * Drives a screen that creates or edits a collect. init() loads one of an item by code, an item by
 * id or an existing collect into the view's view model, and always loads cached hashtags.
 * showCollectData checks the picture counts, merges the picture lists into the collect, then
 * creates a collect through updateCollect or saves an edit through putCollect. A successful save
 * posts an EventBus event and launches the complete screen with request code 1, which comes back
 * through onActivityResult. The shared state is the view's viewModel: init, applyItem,
 * applyCollect and the save path all read and write its collect, editedCollect, isSaving and mode,
 * and every Rx subscription goes into the inherited subscriptions container.
 */
package com.valvilio.room.collect.create

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.UserModel

import javax.inject.Inject

import unnamed.AdjustEventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ApiPresenter
import unnamed.BrazeService
import unnamed.CollectErrorHandler
import unnamed.CollectModelUpdateEvent
import unnamed.CollectRemovedEvent
import unnamed.CollectRepository4
import unnamed.CollectSavedEvent
import unnamed.CropResultPresenter
import io.reactivex.schedulers.Schedulers
import unnamed.ItemIdChecker
import unnamed.Logger2
import unnamed.RoomRatTracker
import unnamed.UserRelationRepository

/**
 * Presenter for creating Collect.
 */
class CreateCollectPresenter(view: CollectPage) : ApiPresenter<CollectPage>(view), CollectView2 {
    /**
     * These lateinit fields are filled by RoomApp.netComponent.inject in the init block, so they
     * are set before init() or any other method can read them.
     */
    @Inject
    lateinit var repository: CollectRepository4

    @Inject
    lateinit var ratTracker: RoomRatTracker

    @Inject
    lateinit var trackingHelper: ImageProcessingRepository

    @Inject
    lateinit var userRepository: UserRelationRepository

    @Inject
    lateinit var brazeService: BrazeService

    @Inject
    lateinit var errorHandler: CollectErrorHandler

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var adjustTracker: AdjustEventTracker

    /**
     * Because it is lazy, the CropResultPresenter is built on the first crop or replace result
     * that onActivityResult handles, and it uses the same view.
     */
    val cropHelper by lazy { CropResultPresenter(view) }

    /**
     * Values passed to view.handleImageResult: COLLECT when the complete screen returns in edit
     * mode, DELETED_ICHIBA after the deleted-item dialog.
     */
    enum class CollectDestination {
        COLLECT,
        DELETE,
        DELETED_ICHIBA
    }

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * At most one of the three loads runs: a non-null description wins, then an item id when
     * isSaving, then a collect id. The hashtag load runs in every case.
     */
    override fun init() {
        val fromView = view.viewModel

        // isSaving is only reassigned here. Example: collectId 5, description null, mode
        // EDIT_COLLECT gives the re-edit toast and isSaving false. With neither a collectId nor a
        // description, the old value is kept.
        if (fromView.collectId != 0L || fromView.description != null) {
            if (fromView.mode === CreateCollectActivity.CollectMode.EDIT_COLLECT) {
                view.showToastRes(R.string.title_collect_re_edit)
            }

            fromView.isSaving = (fromView.description != null || fromView.mode === CreateCollectActivity.CollectMode.NEW_COLLECT)
        }

        if (fromView.description != null) {
            // Errors are handled in doOnError. The empty onError lambda only keeps RxJava from
            // raising OnErrorNotImplementedException.
            subscriptions.add(
                repository.getItemByCode(fromView.description)
                    .doOnError { throwable -> handleFetchResponseError(this, throwable) }
                    .subscribe({ apiResponse -> handleFetchedResponse(this, fromView, apiResponse) }, { })
            )
        } else if (fromView.isSaving && ItemIdChecker.isItemId(fromView.collectId)) {
            subscriptions.add(
                repository.getItem(fromView.collectId)
                    .doOnError { throwable -> handleItemFetchError(this, throwable) }
                    .subscribe({ itemModel -> handleItemLoaded(this, itemModel) }, { })
            )
        } else if (ItemIdChecker.isCollectId(fromView.collectId)) {
            subscriptions.add(
                repository.getCollect(fromView.collectId)
                    .doOnError { throwable -> handleCollectFetchError(this, throwable) }
                    .subscribe({ collectModel -> handleCollectLoaded(this, collectModel) }, { })
            )
        }

        // Hashtags are read on io and delivered on the main thread, so they may arrive before or
        // after the item or collect load. refreshViews also checks hashtags so that either order
        // ends in the same state.
        val hashtagSubscription = repository.getCachedHashtags()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hashtagsModel -> handleHashtagsLoaded(fromView, this, hashtagsModel) },
                { throwable -> logHashtagsError(throwable) })
        subscriptions.add(hashtagSubscription)
    }

    private fun handleHashtagsLoaded(fromView: CreateCollectViewModel, presenter: CreateCollectPresenter, hashtagsModel: HashtagsModel?) {
        fromView.hashtags = hashtagsModel
        if (fromView.hashtags != null) {
            presenter.view.showEmptyState()
        }
    }

    private fun logHashtagsError(throwable: Throwable) {
        Logger2.error(throwable, throwable.message)
    }

    /**
     * Both handlers always run: the base handleThrowable with request code 0, then errorHandler
     * for the view. handleCollectError differs, because it falls back to the base handler only
     * when errorHandler declines.
     */
    private fun handleFetchResponseError(createCollectPresenter: CreateCollectPresenter, throwable: Throwable) {
        createCollectPresenter.handleThrowable(throwable, 0)
        createCollectPresenter.errorHandler.handleThrowable(createCollectPresenter.view, throwable)
    }

    private fun handleFetchedResponse(presenter: CreateCollectPresenter, fromView: CreateCollectViewModel, apiResponse: ApiResponse<ItemModel>) {
        // A status text containing "not found" is treated as a missing item. Confirming the dialog
        // clears the collected flags. Otherwise the item is applied only when isSaving is true.
        if (apiResponse.status.contains("not found")) {
            presenter.view.showConfirmDialog(R.string.error_r119) { revertCollectedState(fromView) }
        } else {
            if (fromView.isSaving) {
                presenter.applyItem(apiResponse.data)
            }
        }
    }

    /**
     * Revert collected state when error come R119.
     */
    private fun revertCollectedState(fromView: CreateCollectViewModel) {
        // Nothing happens when the view model has no collect. The posted event carries the changed
        // collect and a freshly built empty CollectModel.
        val collectModel = fromView.collect
        collectModel?.let {
            it.isCollected = false
            it.item?.isCollected = false

            EventBus.getDefault().post(CollectModelUpdateEvent(collectModel,
                CollectModel()))
        }
    }

    private fun handleItemFetchError(presenter: CreateCollectPresenter, throwable: Throwable) {
        presenter.handleThrowable(throwable, 0)
        presenter.errorHandler.handleThrowable(presenter.view, throwable)
    }

    private fun handleItemLoaded(presenter: CreateCollectPresenter, itemModel: ItemModel) {
        presenter.applyItem(itemModel)
    }

    private fun handleCollectFetchError(presenter: CreateCollectPresenter, throwable: Throwable) {
        presenter.handleThrowable(throwable, 0)
        presenter.errorHandler.handleThrowable(presenter.view, throwable)
    }

    private fun handleCollectLoaded(presenter: CreateCollectPresenter, collectModel: CollectModel) {
        presenter.applyCollect(collectModel)
    }

    /**
     * With 6 images canAddPicture is true and the picker dialog opens. At 7 it is false and only
     * the toolbar title changes.
     */
    override fun showSaveSuccess() {
        if (!canAddPicture()) {
            view.setToolbarTitle(R.string.confirm)
        } else {
            view.showImagePickerDialog()
        }
    }

    /**
     * Removal is refused unless images plus selected exceed 1; for example, 1 image and 0 selected
     * sets the title. A confirmed click selects the picture at once. Otherwise the selection is
     * deferred to a callback that calls deletePicture.
     */
    override fun onDeleteImageClicked(pictureModel: PictureModel, alreadyConfirmedByUser: Boolean) {
        if (!canDeletePictures()) {
            view.setTitleRes(R.string.confirm)
        } else if (alreadyConfirmedByUser) {
            view.selectPicture(pictureModel)
        } else {
            view.setDeleteCallback { deletePicture(this, pictureModel) }
        }
    }

    /**
     * Nothing is saved unless at least one image or selection exists and no more than 7 images are
     * shown. Examples: 0 images and 0 selected fails hasPictureSlots, and 8 images fails
     * isWithinPictureLimit.
     */
    override fun showCollectData(collectContent: String, originalPictures: List<PictureModel>, ichibaPictures: List<PictureModel>) {
        if (!hasPictureSlots()) {
            view.setTitleRes(R.string.error)
            return
        }
        if (!isWithinPictureLimit()) {
            view.setToolbarTitle(R.string.error)
            return
        }

        // The user is fetched only for a non-zero userId. handleUserLoaded then resets
        // brazeService when that user has zero collects.
        if (requestTracker.current().userId != 0L) {
            val fetchUser = userRepository.fetchUser(requestTracker.current().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userModel -> handleUserLoaded(this, userModel) },
                    { throwable -> Logger2.error(throwable, throwable.message) })

            subscriptions.add(fetchUser)
        }

        // Originals come first, so the top image is the first original whenever one exists. Each
        // copy call is skipped when collect is null.
        val pictures = originalPictures + ichibaPictures
        val fromView = view.viewModel
        fromView.collect = fromView.collect
            ?.copy(_content = collectContent.trim())
            ?.copy(_imagePictures = pictures)
            ?.copy(_imageTop = if (pictures.isNotEmpty()) pictures[0] else null)

        view.showLoadingDialog(null)

        val picIds = pictures.map { it.id }

        // These fields are only sent by the create branch. putCollect takes the picture ids as a
        // separate string.
        val fields = HashMap<String, String>()

        // Create path: ids 3 and 9 become "3,9". parent_collect_id is added whenever the collect
        // has an id. Here the loading dialog is hidden by the error lambda, while on success
        // onCollectSucceeded hides it only when view.hasStoragePermission() is true.
        if (!fromView.isEditMode) {
            if (picIds.isNotEmpty()) {
                fields["pictures"] = TextUtils.join(",", picIds)
            }
            if (fromView.collect?.id != null) {
                fields["parent_collect_id"] = fromView.collect?.id.toString()
            }

            val createCollectObservable = repository.updateCollect(
                fromView.collect?.item?.key,
                "ichiba",
                fromView.collect?.name,
                fromView.collect?.content,
                fields
            )
                .doOnError { throwable -> handleCollectError(this, throwable) }
                .subscribe({ collectModel -> onCollectSaved(collectModel) }, { view.hideLoadingDialog() })

            // The Adjust tracking below runs as soon as the request is subscribed, not when it
            // succeeds.
            subscriptions.add(createCollectObservable)

            // Track collect via Adjust
            adjustTracker.trackCollect()
        } else {
            // Edit path: putCollect uses the view model's collectId, and an empty picture list
            // joins to "". doFinally hides the dialog after either success or error, and success
            // goes to onCollectCreated.
            val updateCollectObservable = repository.putCollect(
                fromView.collectId,
                TextUtils.join(",", picIds), fromView.collect?.name, fromView.collect?.content, view
            )
                .doFinally { view.hideLoadingDialog() }
                .doOnError { throwable -> handleCollectError(this, throwable) }
                .subscribe({ collectModel -> onCollectCreated(fromView, this, collectModel) }, { })

            subscriptions.add(updateCollectObservable)
        }
        // Submission is tracked in both branches right after the request starts, with an empty
        // title when title is null.
        ratTracker.trackCollectSubmit(fromView.title ?: "", fromView.collect, fromView.query, fromView.isEditMode)
    }

    private fun handleCollectError(presenter: CreateCollectPresenter, e: Throwable) {
        if (!presenter.errorHandler.handleThrowable(presenter.view, e)) {
            presenter.handleThrowable(e, 0)
        }
    }

    /**
     * A null user, or one with any collects, leaves brazeService untouched.
     */
    private fun handleUserLoaded(presenter: CreateCollectPresenter, userModel: UserModel?) {
        if (userModel != null && userModel.collects == 0) {
            presenter.brazeService.reset()
        }
    }

    /**
     * Marks the edited collect as collected, posts the saved event and opens the complete screen.
     */
    fun onCollectSucceeded() {
        // collect is read first. When editedCollect exists, it is marked collected and its
        // recollects count is raised, for example from 2 to 3. The event's second argument is
        // collect when isSaving and editedCollect otherwise. The event is posted only for a
        // non-null collect.
        val collectModel = view.viewModel.collect
        if (view.hasStoragePermission()) {
            view.hideLoadingDialog()
        }

        if (view.viewModel.editedCollect != null) {
            view.viewModel.editedCollect?.isCollected = true
            view.viewModel.editedCollect?.item?.isCollected = true
            view.viewModel.editedCollect?.recollects = view.viewModel.editedCollect!!.recollects + 1
        }

        val collectModelToSend = if (view.viewModel.isSaving) {
            collectModel
        } else {
            view.viewModel.editedCollect
        }

        collectModel?.let { EventBus.getDefault().post(CollectSavedEvent(it, collectModelToSend)) }

        openCollectCompleteScreen()
    }

    /**
     * Returns without launching when collect is null. The boolean flag is true for every mode
     * except EDIT_COLLECT.
     */
    fun openCollectCompleteScreen() {
        val collectModel = view.viewModel.collect ?: return
        val intent = CollectCompleteActivity.createIntent(
            view as Context, collectModel, view.viewModel
                .mode != CreateCollectActivity.CollectMode.EDIT_COLLECT
        )
        // Request code 1 is handled in onActivityResult
        view.launchActivity(intent, 1)
    }

    /**
     * canAddPicture and isWithinPictureLimit differ only at exactly 7 images: adding is then
     * refused, yet saving is still allowed.
     */
    fun canAddPicture(): Boolean {
        return view.getImageCount() < 7
    }

    /**
     * Counts images and selections together. For example, 1 image and 1 selected gives 2, so
     * deleting is allowed.
     */
    fun canDeletePictures(): Boolean {
        return view.getImageCount() + view.getSelectedCount() > 1
    }

    fun isWithinPictureLimit(): Boolean {
        return view.getImageCount() <= 7
    }

    fun hasPictureSlots(): Boolean {
        return view.getImageCount() + view.getSelectedCount() >= 1
    }

    /**
     * Does nothing unless view.hasSelectedImages() is true. editedCollect holds the result of
     * collect.copy(), kept apart from collect for onCollectSucceeded.
     */
    fun applyCollect(collect: CollectModel) {
        if (!view.hasSelectedImages()) {
            return
        }

        trackLoginAndAccount(ratTracker)
        val fromView = view.viewModel
        fromView.collect = collect
        fromView.editedCollect = collect.copy()

        val collectModel = fromView.collect
        val itemModel = collectModel?.item

        // A deleted item in NEW_COLLECT or RE_COLLECT mode shows only the dialog and skips image
        // setup, but refreshViews below still runs.
        if (collectModel != null
            && itemModel != null && itemModel.isFlgDeleted && (fromView.mode === CreateCollectActivity.CollectMode.NEW_COLLECT || fromView.mode === CreateCollectActivity.CollectMode.RE_COLLECT)
        ) {
            view.showConfirmDialog(R.string.error_deleted_ichiba) { showDeletedIchibaOnAdd(this) }
        } else {
            // In edit mode the pictures are split by isOriginal: originals go to setImageList and
            // the rest to showImageList. Otherwise the item's pictures, or an empty list, replace
            // the collect's pictures and its content is cleared.
            if (fromView.isEditMode && collectModel?.imagePictures != null) {
                val originalImages = collectModel.imagePictures?.filter { it.isOriginal }
                val uploadImages = collectModel.imagePictures?.filterNot { it.isOriginal }

                if (originalImages != null) {
                    view.setImageList(ArrayList(originalImages))
                }
                if (uploadImages != null) {
                    view.showImageList(ArrayList(uploadImages))
                }
            } else {
                fromView.collect?.let {
                    val pictures = it.item?.pictures ?: emptyList()
                    view.showImageList(pictures)
                    it.imagePictures = pictures
                    it.content = ""
                }
            }
        }

        refreshViews()
    }

    /**
     * Always opens the image picker. Progress is dismissed when reviewStatus equals 1, and the
     * empty state is shown once hashtags are loaded.
     */
    private fun refreshViews() {
        view.openImagePicker()

        if (view.viewModel.collect?.item?.reviewStatus == 1) {
            view.dismissProgress()
        }

        if (view.viewModel.hashtags != null) {
            view.showEmptyState()
        }
    }

    /**
     * Unlike applyCollect, the deleted-item dialog applies only in NEW_COLLECT mode and returns
     * before refreshViews. Otherwise a new collect is built from the item with empty content and
     * item.name.toString() as its name.
     */
    fun applyItem(item: ItemModel) {
        if (!view.hasSelectedImages()) {
            return
        }

        trackLoginAndAccount(ratTracker)

        if (item.isFlgDeleted && view.viewModel.mode === CreateCollectActivity.CollectMode.NEW_COLLECT) {
            view.showConfirmDialog(R.string.error_deleted_ichiba) { showDeletedIchibaOnNew(this) }
            return
        }

        val pictures = item.pictures

        view.showImageList(pictures)
        val fromView = view.viewModel
        fromView.collect = CollectModel(_item = item, _content = "", _name = item.name.toString(), _imagePictures = pictures)

        refreshViews()
    }

    /**
     * The parameter is used only for the auth session, and the other calls use the ratTracker
     * field; both callers pass ratTracker. account_type falls back to "" when there is no session
     * user or the user has no type.
     */
    fun trackLoginAndAccount(roomRatTracker: RoomRatTracker) {
        val builder = ratTracker.createTrackParams(view)

        builder.putStringProp("login_status", ratTracker.getLoginStatus())
        val user = roomRatTracker.authManager.getSession()?.user
        builder.putStringProp("account_type", if (user != null && user.type != null) user.type!!.name else "")

        builder.putStringProp("collect_source", view.viewModel.title ?: "")

        ratTracker.trackPageViewWithRef(HashMap<String, Any?>(builder.build()))
    }

    /**
     * The server's collect is stored before onCollectSucceeded reads it. brazeService.track runs
     * after the complete screen has been launched.
     */
    private fun onCollectSaved(collectModel: CollectModel?) {
        view.viewModel.collect = collectModel
        onCollectSucceeded()
        brazeService.track()
    }

    /**
     * The removal event carries the view model's collect, not the response.
     * openCollectCompleteScreen then reads that same collect.
     */
    private fun onCollectCreated(fromView: CreateCollectViewModel, presenter: CreateCollectPresenter, collectModel: CollectModel?) {
        fromView.collect?.let { EventBus.getDefault().post(CollectRemovedEvent(it)) }

        presenter.openCollectCompleteScreen()
    }

    /**
     * Reached from applyCollect's deleted-item dialog. showDeletedIchibaOnNew does the same for
     * applyItem.
     */
    private fun showDeletedIchibaOnAdd(presenter: CreateCollectPresenter) {
        presenter.view.handleImageResult(CollectDestination.DELETED_ICHIBA)
    }

    private fun showDeletedIchibaOnNew(presenter: CreateCollectPresenter) {
        presenter.view.handleImageResult(CollectDestination.DELETED_ICHIBA)
    }

    /**
     * The flag is copied to the parent picture, if there is one, before the detail view is shown
     * at the given position.
     */
    override fun updatePicture(pictureModel: PictureModel, position: Int, isOriginal: Boolean) {
        pictureModel.isOriginal = isOriginal

        if (pictureModel.parent != null) {
            pictureModel.parent!!.isOriginal = isOriginal
        }

        view.showImageDetail(pictureModel, position)
    }

    /**
     * Any messageCode containing "R119" shows the deleted-item dialog. Every other error goes to
     * the base handler.
     */
    override fun handleHttpStatus(error: ApiError, throwable: Throwable, requestCode: Int) {
        if (error.messageCode.contains("R119")) {
            view.showErrorDialog(R.string.error_deleted_ichiba)
        } else {
            super.handleHttpStatus(error, throwable, requestCode)
        }
    }

    /**
     * isValid is set for every result. Checks run in this order: crop, replace, permission,
     * request code 1. Crop and replace consume the result only when data is non-null, otherwise
     * false is returned. For request code 1, edit mode reports COLLECT and other modes finish the
     * Activity, and both return false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        view.viewModel.isValid = true
        if (BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data)) {
            if (data != null) {
                cropHelper.startCropTask(data)
                return true
            }
        } else if (BaseCropImageActivity.replaceRequestHandler.handleResult(requestCode, resultCode, data)) {
            if (data != null) {
                cropHelper.handleCropResult(data)
                return true
            }
        } else if (view.checkRequestPermission(requestCode) && resultCode == Activity.RESULT_OK) {
            view.handleActivityResult(requestCode, data)
            return true
        } else if (requestCode == 1) {
            if (view.viewModel.mode === CreateCollectActivity.CollectMode.EDIT_COLLECT) {
                view.handleImageResult(CollectDestination.COLLECT)
            } else {
                (view as? Activity)?.finish()
            }
        }

        return false
    }

    /**
     * Called from the callback set in onDeleteImageClicked, after the user confirms.
     */
    private fun deletePicture(createCollectPresenter: CreateCollectPresenter, pictureModel: PictureModel) {
        createCollectPresenter.view.selectPicture(pictureModel)
    }
}
