/*
 * Presenter for a collect screen that reads and writes all screen state through view.viewModel. It
 * loads the user's collections page by page, adds the current collect to a chosen collection,
 * starts share actions and records analytics. Dependencies are field-injected in its init block,
 * so the lateinit fields can be used only after construction finishes. init() is the starting
 * call: it prepares the view, subscribes to uiState for privacy, starts paging and sends tracking.
 * Rx work goes into the inherited subscriptions, and results come back as postValue calls, delayed
 * messages or a CollectionEditEvent on EventBus2.
 */
package unnamed

import com.valvilio.room.utils.eventbus.CollectionEditEvent

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.list.CollectionListActivity
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import javax.inject.Inject

class CollectPresenter(view: CollectionView2) : ApiPresenter<CollectionView2>(view), CollectionsView {

    /**
     * Filled by the inject call in the init block; reading any of these lateinit fields before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var collectionApi: CollectionApi
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var twitterShareService: ShareLauncher
    @Inject
    lateinit var lineShareService: ShareLauncher
    @Inject
    lateinit var facebookShareService: ShareLauncher
    @Inject
    lateinit var viberShareService: ShareLauncher
    @Inject
    lateinit var instagramShareService: ShareLauncher
    @Inject
    lateinit var userApi: UserApi3
    @Inject
    lateinit var roomRewardManager: RewardManager
    @Inject
    lateinit var resources: Resources

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Returns without tracking when no collect is loaded; otherwise builds params from the view,
     * adds the collect's fields and records a view event.
     */
    private fun trackCollectView() {
        val collect = view.viewModel.collectModel ?: return

        val pb = roomRatTracker.createTrackParams(view)
        roomRatTracker.addCollectParams(pb, collect)
        roomRatTracker.trackView(pb.build())
    }

    fun trackPostCollect() {
        // The reward action fires only for editable collects; a null collect id becomes the string
        // "null" through toString.
        if (view.viewModel.isEditable) {
            roomRewardManager.sendAction(ActionKeys.ActionType.POST_COLLECT, view.viewModel.collectModel?.id.toString())
        }
    }

    fun loadCollectionById(collectionId: Long) {
        // Fetch errors go to an empty handler and are dropped; a successful fetch is rebroadcast
        // by postCollectionCreated.
        subscriptions.add(
            collectionApi.getCollectionSingle(collectionId)
                .applySchedulers().subscribe({ postCollectionCreated(it) }, { }))
    }

    fun trackCollectAction(targetEle: String, collection: CollectionModel? = null) {
        val collect = view.viewModel.collectModel ?: return
        val pb = roomRatTracker.createTrackParams(view)
        // The target element joins ssc, a colon, pgn, a dot and targetEle, for example
        // "a:b.add_to_collection".
        pb.setTargetElement(view.ssc + ":" + view.pgn + "." + targetEle)
        roomRatTracker.addUserParams(pb, collect.user)
        collection?.also { pb.putLongAsString("collection_id", it.id) }
        roomRatTracker.trackAction(pb.build())
    }

    override fun init() {
        with(view) {
            // View setup runs before the subscriptions, loaders and trackers below, all of which
            // read view.viewModel.
            initViewModel()
            initData()
            setupView()
        }
        subscriptions.add(uiState.doOnSuccess { view.viewModel.setPrivacy(it) }.subscribe())
        loadUserCollections()
        trackCollectView()
        trackPostCollect()
    }

    override fun addToCollection(context: Context, collection: CollectionModel) {
        trackCollectAction("add_to_collection", collection)

        // Nothing is sent when no collect is loaded; otherwise progress stays shown until
        // doFinally clears it on either success or error.
        view.viewModel.collectModel?.let { collect ->
            view.viewModel.progress.postValue(true)
            subscriptions.add(collectionApi.addCollect(collection.id, collect.id)
                .applySchedulers().doFinally { view.viewModel.progress.postValue(false) }
                .subscribe(
                    { onAddSuccess(collection, it) },
                    { onAddError(collection, it) }
                )
            )
        }
    }

    private fun onAddSuccess(collection: CollectionModel, response: ApiResponse<*>) {
        showAddResultMessage(collection.name, true)
        // Refetching the collection lets postCollectionCreated broadcast its updated data.
        loadCollectionById(collection.id)
    }

    private fun onAddError(collection: CollectionModel, e: Throwable) {
        showAddResultMessage(collection.name, false)
    }

    fun loadUserCollections() {
        // Requests with the current privacy id and collectionId as the cursor; onCollectionsLoaded
        // moves the cursor forward and calls back here for later pages.
        subscriptions.add(userApi.getRxUserCollections(view.viewModel.privacy.id, view.viewModel.collectionId, 2)
            .applySchedulers().map { it.data }
            .subscribe(
                { onCollectionsLoaded(it) },
                { onCollectionsError(e = it) }
            )
        )
    }

    @VisibleForTesting
    public fun showAddResultMessage(collectionName: String, isSuccess: Boolean) {
        val message = if (isSuccess) {
            R.string.collect_add_to_collection_success
        } else {
            R.string.collect_add_to_collection_error
        }
        val text = resources.getString(message, resolveCollectionName(collectionName))

        // On success the callback closes the view after the 3000 ms message; on failure an empty
        // lambda is passed, so the view stays open.
        view.showDelayedMessage(text, 3000L, { view.close() }.takeIf { isSuccess } ?: {})
    }

    override fun clearCollections() {
        with(view.viewModel) {
            // Each flag takes whether its launcher reports the app as installed; the empty flag
            // also requires isImageShareable.
            deleteEnabled.postValue(viberShareService.isAppInstalled())
            refreshing.postValue(facebookShareService.isAppInstalled())
            lineEnabled.postValue(lineShareService.isAppInstalled())
            updating.postValue(twitterShareService.isAppInstalled())
            empty.postValue(instagramShareService.isAppInstalled() && isImageShareable())
        }
    }

    private fun onCollectionsLoaded(list: List<CollectionModel>) {
        view.viewModel.collectModel?.also { collect ->
            val allowedCategory = collect.item?.categoryLv1Id
                ?: 0

            // Collections with no category always pass, and one with category 5 passes only when
            // allowedCategory is 5. For non-editable collects, collections whose recent collects
            // already hold this collect are also dropped.
            val collections = list
                .filter { it.category?.id ?: allowedCategory == allowedCategory }
                .filter { view.viewModel.isEditable || !containsCollect(collect, it) }

            view.viewModel.collectionList.addAll(collections)
        }

        // A full page of 20 or more sets the cursor to the 20th entry and requests the next page;
        // a shorter page ends paging and clears loading.
        if (list.size >= 20) {
            view.viewModel.collectionId = list[19].id
            loadUserCollections()
        } else {
            view.viewModel.loading.postValue(false)
            view.viewModel.error.postValue(true)
        }
    }

    private fun onCollectionsError(e: Throwable) {
        // Only loading is cleared; the throwable is ignored, and collections already added stay in
        // the list.
        view.viewModel.loading.postValue(false)
    }

    override fun dismissCollections() {
        // When the app is missing, an error dialog names it and updating is reset to false instead
        // of sharing.
        if (twitterShareService.isAppInstalled()) {
            view.viewModel.collectModel?.also { twitterShareService.share(view as AppCompatActivity, it) }
        } else {
            val format = resources.getString(R.string.collect_complete_sns_app_not_installed, "X")

            view.showErrorDialog(format)
            view.viewModel.updating.postValue(false)
        }
    }

    override fun showEmptyCollections() {
        val isInstalled = instagramShareService.isAppInstalled()
        // isImageShareable runs only when the app is installed; the dialog appears only for a
        // missing app, but empty is reset whenever sharing is skipped.
        val isShareable = isInstalled && isImageShareable()

        if (isShareable) {
            view.viewModel.collectModel?.also { instagramShareService.share(view as AppCompatActivity, it) }
        } else {
            if (!isInstalled) {
                val format = resources.getString(R.string.collect_complete_sns_app_not_installed, "Instagram")

                view.showErrorDialog(format)
            }

            view.viewModel.empty.postValue(false)
        }
    }

    override fun hideCollections() {
        view.viewModel.collectModel?.also { viberShareService.share(view as AppCompatActivity, it) }
    }

    override fun refreshCollections() {
        view.viewModel.collectModel?.also { facebookShareService.share(view as AppCompatActivity, it) }
    }

    // Shares via LINE when installed, otherwise opens its store page.
    override fun shareToLine(context: Context) {
        if (lineShareService.isAppInstalled()) {
            shareLine()
            return
        }
        // Fallback to the store page; if no activity can handle it, shareLine is still attempted.
        val lineIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"))
        lineIntent.setPackage(null)
        try {
            view.openActivity(lineIntent)
        } catch (e: ActivityNotFoundException) {
            shareLine()
        }
    }

    override fun openCollectionSettings(context: Context) {
        trackCollectAction("current_collection")
        view.viewModel.collectModel?.id?.also {
            val intent = CollectionListActivity.createIntent(context, it)
            // Request code 7123 is not matched in onActivityResult, so its result takes the
            // re-tracking path there.
            view.launchActivity(intent, 7123)
        }
    }

    override fun launchCollectionEditor(context: Context) {
        trackCollectAction("create_collection")

        view.viewModel.collectModel?.also {
            view.launchActivity(EditCollectionActivity.createIntent(context, it), 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only an OK result for request code 0, the code used by launchCollectionEditor, shows the
        // returned name and counts as handled; every other result re-sends the view event and
        // returns false.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            val name = data?.extras?.getString(EditCollectionActivity.EXTRA_COLLECTION_NAME)
            view.showCollectionName(name)

            return true
        }

        trackCollectView()

        return false
    }

    override fun onCollectionClicked(collection: CollectionModel) {
        view.showCollection(collection)
    }

    override fun resolveCollectionName(collectionName: String): String {
        // Names longer than 25 chars are cut to 25 and "..." is added; when EmojiDetector finds an
        // emoji in the chars at indices 24 and 25, the cut is at 24 so both are dropped. For
        // example, a 30-char name without emoji keeps its first 25 chars.
        return if (collectionName.length > 25) {
            "${collectionName.substring(0, if (EmojiDetector.findEmojis(collectionName.substring(24, 26)).isEmpty()) 25 else 24)}..."
        } else {
            collectionName
        }
    }

    fun containsCollect(collect: CollectModel, collection: CollectionModel): Boolean {
        // Matches by id within recentCollects only, so a collect missing from that list counts as
        // not contained.
        return collection.recentCollects.find { it.id == collect.id } != null
    }

    /**
     * Whether the collect's top image is hosted on one of the supported image hosts.
     */
    @VisibleForTesting
    fun isImageShareable(): Boolean {
        // A missing collect or top-image url gives false; otherwise the parsed host must exactly
        // equal one of two fixed hosts, and subdomains do not match.
        val collect = view.viewModel.collectModel ?: return false
        val collectUrl = collect.imageTop?.url ?: return false

        val host = Uri.parse(collectUrl).host
        return host == "images.example" || host == "static.example"
    }

    @VisibleForTesting
    fun shareLine() {
        // Does nothing without a collect; the view is cast to AppCompatActivity, and the cast
        // throws if it is any other type.
        view.viewModel.collectModel?.also {
            lineShareService.share(view as AppCompatActivity, it)
        }
    }

    private fun postCollectionCreated(response: ApiResponse<CollectionModel>) {
        // Wraps response.data, the refetched collection, in a CollectionEditEvent posted to the
        // default EventBus2.
        EventBus2.getDefault().post(CollectionEditEvent(response.data))
    }
}
