/*
 * Drives an image-search screen. It turns a cropped image, a keyword, a tapped result or a page
 * request into a call on imageSearchService, joins each result with bulk-fetched collects from
 * collectImageSearchRepository, and writes the outcome into view.viewModel. Every search runs on
 * the io scheduler and delivers on the main thread. viewModel.visible serves as the loading flag
 * and viewModel.page as the last loaded page. A picked image first goes to
 * SearchCropImageActivity, and its result comes back through onActivityResult into onImageCropped.
 * Crop searches are registered in the base presenter's disposables, while all other searches go to
 * compositeDisposable.
 */
package com.valvilio.room.search.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagesearch.ImageSearchService
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchModel
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository
import com.valvilio.room.common.imagesearch.collect.CollectRaltanoImageSearchService
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.ImageSearchConfigModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.utils.conf.BuildConfigurationManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException

import javax.inject.Inject

import org.json.JSONObject

import timber.log.Timber

class ImageSearchPresenter(view: ImageSearchMvp.View, private val context: Context) :
        CorePresenter<ImageSearchMvp.View>(view), ImageSearchMvp.Presenter {
    /**
     * All injected fields are filled by the inject call in init, so no code may read them before
     * that call.
     */
    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository
    @Inject
    lateinit var collectImageSearchRepository: CollectImageSearchRepository
    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var sessionService: SessionService
    @Inject
    lateinit var buildConfigurationManager: BuildConfigurationManager
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    /**
     * Set only by onImagePickerReady, while onActivityResult and onPermissionsResult read it, so
     * that call has to come first or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var imagePicker: ImagePicker
    /**
     * Holds keyword, explore, paging and resume searches. clear() cancels them but keeps the
     * container usable, so later searches can still be added.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Handle to the latest crop search, kept so onItemSelected and onQuerySubmitted can cancel it
     * even though it is registered in the base disposables.
     */
    private var cropSearchDisposable: Disposable? = null

    /**
     * Assigned once in init and shared by every search. searchPage is given only a page number, so
     * paging depends on what the service keeps from the search before it.
     */
    private var imageSearchService: ImageSearchService<CollectImageSearchModel>

    init {
        // Has to run before the preference read below, which uses an injected field.
        RoomApp.netComponent.inject(this)

        // The stored config is typed as nullable and is handed to the service unchanged.
        val imageSearchConfigModel: ImageSearchConfigModel? = sharedPreferenceRepository.getObject("pref_key_pay_load", "image_search_config_key", ImageSearchConfigModel::class.java)

        // the same access key is used whatever the build configuration
        BuildConfigurationManager.isBuildConfigured()

        imageSearchService =
                // Its results are CollectImageSearchModels, which is all this presenter reads.
                @Suppress("UNCHECKED_CAST")
                (CollectRaltanoImageSearchService(context, "YOUR_RALTANO_ACCESS_KEY", imageSearchConfigModel) as ImageSearchService<CollectImageSearchModel>)
    }

    /**
     * Reports viewModel.keyword as the image source and the pending collect's id. That id is null
     * after a picked image, because onActivityResult clears pendingCollect.
     */
    private fun trackCollectSource() {
        val param = RoomRatTracker.createParam(view)
        param.putString("image_source", view.viewModel.keyword)
        param.putLong("colle_id", view.viewModel.pendingCollect?.id)
        roomRatTracker.trackPageView(param.build().toMutableMap<String, Any?>())
    }

    /**
     * Starts two separate loads of the same region of imageUri, both with Dimension(1024, 1024).
     * One only shows the bitmap; the other compresses it to PNG, searches by image with page
     * argument 0, and merges the results with bulk-fetched collects. A null bounds is passed
     * through as is to the loader.
     */
    override fun onImageCropped(imageUri: Uri, bounds: Rect?) {
        // Empties the previous results before either load returns.
        view.viewModel.searchResult = ArrayList()

        // get bitmap first so that it can be seen on the screen
        val bitmapSubscription = imageProcessingRepository
                .loadBitmapFromUriRegion(
                        imageUri,
                        bounds,
                        Dimension(1024, 1024)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.viewModel.firstPageIsMappedToProduct = true }
                .subscribe { resultBitmap ->
                    // Show loaded pictures
                    view.viewModel.bitmap = resultBitmap
                    view.viewModel.imageUri = imageUri
                    view.viewModel.bounds = bounds
                }
        disposables.add(bitmapSubscription)

        val imageSearchSubscription = imageProcessingRepository
                .loadBitmapFromUriRegion(
                        imageUri,
                        bounds,
                        Dimension(1024, 1024)
                )
                .map { bitmap -> ImageProcessingRepository.compressToPng(bitmap) }
                .flatMap<CollectImageSearchModel> { imageBytes ->
                    imageSearchService.searchByImage(
                            imageBytes,
                            null,
                            null,
                            0
                    )
                }
                .flatMap({ collectImageSearchRepository.requestBulkOfCollects(it) },
                        { t1: CollectImageSearchModel, t2: List<CollectModel> -> CollectImageSearchRepository.combine(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // visible stays true until a result or error arrives, and onSearchStarted
                    // refuses to page while it is set.
                    view.viewModel.visible = true
                    view.viewModel.page = 1
                }
                .subscribe({ result ->
                    view.viewModel.searchResult = result.products
                    view.viewModel.visible = false
                    val items = result.products
                    // A non-empty page hides the loading state, while an empty one calls
                    // showLoading.
                    if (items.isNotEmpty())
                        view.hideLoading()
                    else
                        view.showLoading()
                }, { error ->
                    if (error is ImageSearchService.OnSearchErrorException) {
                        view.showMessage(R.string.image_search_generic_error)
                    } else if (error is SocketTimeoutException) {
                        view.showError()
                    } else
                        handleError(error, 0)

                    view.viewModel.visible = false
                })
        disposables.addAll(imageSearchSubscription)
        // Each crop search replaces this handle, so only the latest one can be cancelled through
        // it.
        cropSearchDisposable = imageSearchSubscription

    }

    override fun onImagePickerReady(imagePicker: ImagePicker) {
        this.imagePicker = imagePicker
    }

    /**
     * Explores from a tapped result: it cancels running searches, sends a click event, then
     * searches page 1 by the item's imageName. On success it reports the source and notifies the
     * view.
     */
    override fun onItemSelected(item: CombinedCollectImageSearchItem) {
        view.viewModel.collect = item.collect

        compositeDisposable.clear()
        cropSearchDisposable?.dispose()
        // Track that user has taken action
        val ssc = view.ssc
        val pgn = view.pgn
        val event = "click"
        val params = hashMapOf<String, Any?>("ssc" to ssc, "pgn" to pgn)
        RoomRatTracker.putRefParams(params, "search:searchresult_image", "search:searchresult_item.explore.item")
        val cpParams = JSONObject()
        // Kotlin's toString on a null id gives the text "null", so a missing user or item still
        // puts a value. Any exception is only logged, and the event is still sent with the keys
        // put so far.
        try {
            cpParams.put("login_status", roomRatTracker.getLoginStatus())
            cpParams.put("account_type", item.collect.user?.type?.name)
            cpParams.put("account_id", item.collect.user?.id.toString())
            cpParams.put("colle_category_id", item.collect.item?.categoryLv1Id.toString())
            cpParams.put("similarity", item.score.toDouble().toString())
            cpParams.put("colle_id", item.collect.id.toLong().toString())
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }
        params["cp"] = cpParams
        roomRatTracker.sendEvent(event, params)

        view.viewModel.searchResult = ArrayList()


        // The viewModel is switched to the tapped collect's top image with no crop bounds, so the
        // screen shows the whole picture.
        val subscription = imageSearchService.searchByKeywordPage(item.imageName, null, 1)
                .flatMap({ collectImageSearchRepository.requestBulkOfCollects(it) },
                        { t1: CollectImageSearchModel, t2: List<CollectModel> -> CollectImageSearchRepository.combine(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.viewModel.page = 1
                    view.viewModel.firstPageIsMappedToProduct = false
                    view.viewModel.imageUri = Uri.parse(item.collect.imageTop?.url)
                    view.viewModel.visible = true
                    view.viewModel.bounds = null
                    // pendingCollect and keyword set here are what trackCollectSource reports once
                    // the search succeeds.
                    view.viewModel.pendingCollect = item.collect
                    view.viewModel.keyword = "explore_searchresult_image"
                }
                .doOnComplete { view.viewModel.visible = false }
                .subscribe({ result ->
                    view.viewModel.searchResult = result.products
                    view.viewModel.visible = false
                    val items = result.products
                    if (items.isNotEmpty())
                        view.hideLoading()
                    else
                        view.showLoading()

                    // Now we have a source
                    trackCollectSource()
                    // Called after tracking, so the reported source belongs to this search.
                    view.onExploreSearchCompleted()
                }, { error ->
                    if (error is ImageSearchService.OnSearchErrorException) {
                        view.showMessage(R.string.image_search_generic_error)
                    } else if (error is SocketTimeoutException) {
                        view.showError()
                    } else
                        handleError(error, 0)

                    view.viewModel.visible = false
                })
        compositeDisposable.add(subscription)
    }

    /**
     * Cancels other searches, then treats imageUrl as a keyword for page 1 and also shows it as
     * the current image via Uri.parse.
     */
    override fun onQuerySubmitted(imageUrl: String) {
        compositeDisposable.clear()
        cropSearchDisposable?.dispose()
        val subscription = imageSearchService.searchByKeyword(imageUrl, null, null, 1)
                .flatMap({ collectImageSearchRepository.requestBulkOfCollects(it) },
                        { t1: CollectImageSearchModel, t2: List<CollectModel> -> CollectImageSearchRepository.combine(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.viewModel.page = 1
                    view.viewModel.visible = true
                    view.viewModel.firstPageIsMappedToProduct = false
                    view.viewModel.imageUri = Uri.parse(imageUrl)
                }
                .doOnComplete { view.viewModel.visible = false }
                .subscribe({ result ->
                    view.viewModel.searchResult = result.products
                    view.viewModel.visible = false
                    val items = result.products
                    if (items.isNotEmpty())
                        view.hideLoading()
                    else
                        view.showLoading()
                }, { error ->
                    if (error is ImageSearchService.OnSearchErrorException) {
                        view.showMessage(R.string.image_search_generic_error)
                    } else if (error is SocketTimeoutException) {
                        view.showError()
                    } else
                        handleError(error, 0)

                    view.viewModel.visible = false
                })
        compositeDisposable.add(subscription)
    }

    /**
     * Only reports whether the crop was edited, together with the current collect. It changes no
     * search state.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        roomRatTracker.trackEditImage(enabled, view.viewModel.collect)
    }

    /**
     * Always returns false. The picker branch needs an OK result, the crop branch needs extras,
     * and the last branch only tracks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (imagePicker.isOwnRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
            val pathUri = imagePicker.getPickedImageUri(requestCode, data)
            pathUri?.let {
                // Clearing both unties the upcoming upload search from any earlier collect.
                view.viewModel.pendingCollect = null
                view.viewModel.collect = null
                val intent = SearchCropImageActivity.getLaunchIntent(
                        context,
                        requestCode = requestCode,
                        searchImageUri = pathUri,
                        sourceScreenSsc = view.ssc,
                        sourceScreenPgn = view.pgn)
                view.launchIntent(intent)
            }
        } else if (requestCode == 7777) {
            if (data != null && data.extras != null) {
                val rect = data.getParcelableExtra<Rect>(SearchCropImageActivity.EXTRA_CROP_RECT)
                setSearchEnabled(data.getBooleanExtra(SearchCropImageActivity.EXTRA_CROP_CHANGE, false))
                view.viewModel.keyword = "upload_" + view.pgn
                trackCollectSource()
                val pathUri = data.getParcelableExtra<Uri>(SearchCropImageActivity.EXTRA_IMAGE_URI)
                pathUri?.let { onImageCropped(pathUri, rect) }
                // Runs even when the image uri is missing, so the pending image is dropped either
                // way.
                imagePicker.clearPendingImage()
            }
        } else if (requestCode == 9125 || requestCode == 201) {
            trackCollectSource()
        }
        return false
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // The outcome is decided entirely by the picker.
        return imagePicker.handlePermissionResult(requestCode, grantResults)
    }

    override fun onCameraClicked() {
        trackCollectSource()
    }

    /**
     * Sends a click event with the same fields as onItemSelected but the open ref, then opens the
     * collect without starting a search.
     */
    override fun onItemClicked(item: CombinedCollectImageSearchItem) {
        // Track that user has taken action
        val ssc = view.ssc
        val pgn = view.pgn
        val event = "click"
        val params = hashMapOf<String, Any?>("ssc" to ssc, "pgn" to pgn)
        RoomRatTracker.putRefParams(params, "search:searchresult_image", "search:searchresult_item.open.item")
        val cpParams = JSONObject()
        try {
            cpParams.put("login_status", roomRatTracker.getLoginStatus())
            cpParams.put("account_type", item.collect.user?.type?.name)
            cpParams.put("account_id", item.collect.user?.id.toString())
            cpParams.put("colle_category_id", item.collect.item?.categoryLv1Id.toString())
            cpParams.put("similarity", item.score.toDouble().toString())
            cpParams.put("colle_id", item.collect.id.toLong().toString())
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }
        params["cp"] = cpParams
        roomRatTracker.sendEvent(event, params)

        // a signed out user counts as id 0
        val currentUserId = sessionService.getAppUser()?.userId ?: 0L
        val ownerId: Long? = item.collect.user?.id
        // Example: a signed-in user 42 viewing a collect owned by 42 gives true, and a collect
        // with no user gives false.
        val isMine = ownerId != null && currentUserId == ownerId
        view.showImageResults(item.collect.id.toLong(), item.collect.name, isMine)
    }

    override fun onSearchStarted() {
        // visible doubles as a lock, so only one page request is in flight at a time.
        if (view.viewModel.visible) return // avoid pagination while the first or previous page
        // is being loaded


        val targetPage = view.viewModel.page + 1

        // Example: with page 1 shown, targetPage is 2, and page moves to 2 only when that page
        // arrives.
        val disposable = imageSearchService.searchPage(targetPage)
                .flatMap({ collectImageSearchRepository.requestBulkOfCollects(it) },
                        { t1: CollectImageSearchModel, t2: List<CollectModel> -> CollectImageSearchRepository.combine(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.viewModel.visible = true }
                .doOnDispose { view.viewModel.visible = false }
                .subscribe({ imageSearchResults ->
                    view.viewModel.visible = false
                    // Take existing products and create a jointList
                    view.viewModel.page = targetPage // new page
                    // New products go after the ones already shown whenever the page is above 1.
                    // For example, 20 held plus 20 fetched give 40, with the old 20 first.
                    val newSearchResults = ArrayList(imageSearchResults.products)
                    if (view.viewModel.page > 1) {
                        newSearchResults.addAll(0, view.viewModel.searchResult)
                    }
                    view.viewModel.searchResult = newSearchResults
                }) { view.viewModel.visible = false }
        // Being in compositeDisposable, a new keyword or explore search, onResume, onStart or
        // onDestroy cancels this paging. doOnDispose then drops the lock.
        compositeDisposable.add(disposable)
    }

    /**
     * Cancels other searches and reloads page 1. The loading flag is raised only if nothing is
     * shown yet, so a screen that already has results refreshes quietly.
     */
    override fun onResume() {
        compositeDisposable.clear()

        val subscription = imageSearchService.searchPage(1)
                .flatMap({ collectImageSearchRepository.requestBulkOfCollects(it) },
                        { t1: CollectImageSearchModel, t2: List<CollectModel> -> CollectImageSearchRepository.combine(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.viewModel.visible = view.viewModel.searchResult.isEmpty()
                }
                .doOnDispose {
                    view.viewModel.visible = false
                    // Both disposal and completion reset visible and call clearSearching.
                    view.viewModel.clearSearching()
                }
                .doOnComplete {
                    view.viewModel.visible = false
                    view.viewModel.clearSearching()
                }
                .subscribe({ result ->
                    view.viewModel.page = 1
                    // Replaces rather than appends, so any later pages already loaded are dropped
                    // and paging restarts from 1.
                    view.viewModel.searchResult = result.products
                    view.hideLoading()
                    view.viewModel.visible = false
                }, { t -> handleError(t, 0) })
        compositeDisposable.add(subscription)

    }

    /**
     * Cancels this presenter's searches before the base cleanup, then reports a click tagged with
     * the screen. For example, ssc search and pgn image give the refs search:image and
     * search:image:upload.imagesearch.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        // The crop searches sit in the base presenter's disposables.
        super.onDestroy()
        val ssc = view.ssc
        val pgn = view.pgn
        roomRatTracker.trackClickWithRef(ssc, pgn, "$ssc:$pgn", "$ssc:$pgn:upload.imagesearch")
    }

    override fun onStart() {
        // Cancels leftover searches before the base start, so none of them deliver into the
        // restarted view.
        compositeDisposable.clear()
        super.onStart()
    }
}
