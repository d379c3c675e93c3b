/*
 * Drives the screen shown after a collect is made. It loads the user's collections that the
 * collect can join, adds the collect to a chosen collection, opens the edit and list screens, and
 * passes the collect to one share helper per service. All state lives in view.viewModel, and most
 * actions do nothing while its collect is null. Network calls run through ioToMain, and each
 * subscription is kept in disposables. load() must run first, because it sets the user that
 * loadCollection pages with.
 */
package com.valvilio.room.collect.complete

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.list.CollectionListActivity
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.CollectionApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.social.SnsShareService
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.ioToMain
import com.valvilio.room.utils.eventbus.CollectionEditEvent
import com.vdurmont.emoji.EmojiParser

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

class CollectCompletePresenter(view: CollectCompleteMvp.View) : CorePresenter<CollectCompleteMvp.View>(view), CollectCompleteMvp.Presenter {

    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var userApi: UserApi
    @Inject lateinit var twitterShareService: SnsShareService
    @Inject lateinit var instagramShareService: SnsShareService
    @Inject lateinit var lineShareService: SnsShareService
    @Inject lateinit var facebookShareService: SnsShareService
    @Inject lateinit var viberShareService: SnsShareService
    @Inject lateinit var collectionApi: CollectionApi
    @Inject lateinit var resources: Resources

    init {
        // Fills every @Inject field here, so the lateinit properties are set before any other
        // method touches them.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Sends a click event only when a collect is present. The target element is built as
     * "ssc:pgn.eventName", and collection_id is added only when a target collection is given.
     */
    private fun trackCollectionEvent(eventName: String, target: CollectionModel?) {
        view.viewModel.collect?.let {
            roomRatTracker.trackClickParams(RoomRatTracker.createParam(view)
                    .apply {
                        setTargetElement("${view.ssc}:${view.pgn}.$eventName")
                        roomRatTracker.fillUserParams(this, it.user)

                        target?.let {
                            putLong("collection_id", it.id)
                        }
                    }
                    .build().toMutableMap<String, Any?>())
        }
    }

    /**
     * Returns true only when the top image URL parses to one of the two accepted hosts. A missing
     * collect, image or URL gives false, which also keeps Instagram disabled.
     */
    private fun isShareableImage(): Boolean {
        view.viewModel.collect?.imageTop?.url?.let {
            Uri.parse(it).also { uri ->
                if (uri.host == "img.photos-cdn.example" || uri.host == "static.photos-cdn.example")
                    return true
            }
        }

        return false
    }

    /**
     * With a 30-character name whose characters 24 and 25 are plain text, the result is the first
     * 25 characters plus "...", 28 in all. Checking both characters lets a two-unit emoji at index
     * 24 be kept whole. Names of 25 characters or fewer are returned unchanged.
     */
    override fun formatCollectionName(collectionName: String): String {
        var title: String

        if (collectionName.length > 25) {
            // Cut one character earlier when an emoji sits at the cut position
            val emoji = collectionName.substring(24, 26)
            title = if (EmojiParser.extractEmojis(emoji).isEmpty()) {
                collectionName.substring(0, 25)
            } else {
                collectionName.substring(0, 24)
            }
            title += "..."
        } else {
            title = collectionName
        }

        return title
    }

    override fun load() {
        view.showEmptyState()
        view.showLoading()
        view.initViews()

        // The user is stored before loadCollection reads viewModel.user.userId. If the observable
        // emits at once, the first page request already uses the real user rather than
        // AppUser.EMPTY.
        disposables.add(appUserObservable.doOnNext(Consumer<AppUser> {
            view.viewModel.user = it
        }).subscribe())
        loadCollection()

        trackPageView()
    }

    override fun shareCollection(context: Context) {
        // Opens the edit screen with request code 0, which onActivityResult matches to show the
        // returned message.
        trackCollectionEvent("create_collection", null)
        view.viewModel.collect?.also { collect ->
            view.openActivityForResult(EditCollectionActivity.createIntent(context, collect), 0)
        }
    }

    override fun shareCollectionItem(context: Context, collection: CollectionModel) {

        trackCollectionEvent("add_to_collection", collection)

        view.viewModel.collect?.also { collect ->
            view.viewModel.isAdding.setValue(true)

            // isAdding is true only while this request is pending; doFinally clears it on both
            // success and error. On success a confirm dialog is shown and the updated collection
            // is fetched and broadcast.
            collectionApi.postCollectToCollection(collection.id, collect.id)
                    .ioToMain()
                    .doFinally(Action {
                        view.viewModel.isAdding.setValue(false)
                    })
                    .subscribe(Consumer {
                        handleAddToCollectionResult(collection.name, true)
                        notifyCollectionEdited(collection.id)
                    }, Consumer {
                        handleAddToCollectionResult(collection.name, false)
                    })
                    .let {
                        disposables.add(it)
                    }
        }
    }

    override fun onCollectionLoaded(collection: CollectionModel) {
        view.showCollection(collection)
    }

    fun handleAddToCollectionResult(collectionName: String, isAdded: Boolean) {
        val message = resources.getString(
                if (isAdded) {
                    R.string.collect_added
                } else {
                    R.string.collect_not_added
                },
                formatCollectionName(collectionName)
        )

        // After a successful add, dismissing the dialog hides the loading indicator. After a
        // failure, dismissing does nothing.
        val postSuccessAction: () -> Unit = {
            view.hideLoading()
        }
        val postErrorAction: () -> Unit = {}
        view.showConfirmDialog(message, if (isAdded) postSuccessAction else postErrorAction)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        // Only a RESULT_OK from the request-0 edit screen is consumed; it shows the message and
        // skips page tracking. Every other result, including code 7123 from openCollection,
        // re-tracks the page view and returns false.
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    view.showCollectionResultMessage(data?.extras?.getString(EditCollectionActivity.EXTRA_MESSAGE))
                    return true
                }
            }
        }

        trackPageView()
        return false
    }

    /**
     * Refreshes each share button flag from whether its service is available. Instagram also needs
     * an image on an accepted host.
     */
    override fun onRetry() {
        view.viewModel.viberEnabled.setValue(viberShareService.isAvailable)
        view.viewModel.facebookEnabled.setValue(facebookShareService.isAvailable)
        view.viewModel.lineEnabled.setValue(lineShareService.isAvailable)
        view.viewModel.twitterEnabled.setValue(twitterShareService.isAvailable)
        view.viewModel.instagramEnabled.setValue(instagramShareService.isAvailable && isShareableImage())
    }

    override fun openCollection(context: Context) {
        trackCollectionEvent("current_collection", null)
        // Does nothing when the collect or its id is null.
        view.viewModel.collect?.id?.also { collectId ->
            val intent = CollectionListActivity.createIntent(context, collectId)
            view.openActivityForResult(intent, 7123)
        }
    }

    override fun onCollectClicked() {
        // When the service is unavailable, the store page is opened instead. If no activity can
        // handle that intent, sharing is tried anyway.
        if (lineShareService.isAvailable) {
            shareLineContent()
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")).run {
                try {
                    view.openActivity(this)
                } catch (e: ActivityNotFoundException) {
                    shareLineContent()
                }
            }
        }
    }

    override fun onCopyLink() {
        if (twitterShareService.isAvailable) {
            view.viewModel.collect?.also {
                // Every share call casts view to AppCompatActivity, so the view must be one, or a
                // ClassCastException is thrown.
                twitterShareService.share(view as AppCompatActivity, screenType, it)
            }
        } else {
            // Shows the not-installed message and turns the button off, so it stays disabled until
            // onRetry runs again.
            val message = resources.getString(R.string.app_not_installed, "Twitter")
            view.showMessage(message)
            view.viewModel.twitterEnabled.setValue(false)
        }
    }

    override fun onShareToSns() {
        view.viewModel.collect?.also {
            facebookShareService.share(view as AppCompatActivity, screenType, it)
        }
    }

    override fun onCancel() {
        view.viewModel.collect?.also {
            viberShareService.share(view as AppCompatActivity, screenType, it)
        }
    }

    override fun onCreateCollection() {
        val isInstagramAvailable = instagramShareService.isAvailable
        if (isInstagramAvailable && isShareableImage()) {
            view.viewModel.collect?.also {
                instagramShareService.share(view as AppCompatActivity, screenType, it)
            }
        } else {
            // The message appears only when the app is missing. When the image host is not
            // accepted, the button is just disabled without a message.
            if (!isInstagramAvailable) {
                val message = resources.getString(R.string.app_not_installed, "Instagram")
                view.showMessage(message)
            }
            view.viewModel.instagramEnabled.setValue(false)
        }
    }

    /**
     * Tells the share helpers which screen is sharing: COLLECT while isCollect is true, EDIT
     * otherwise.
     */
    private val screenType: SharingUtil.ScreenType
        get() = if (view.viewModel.isCollect) SharingUtil.ScreenType.COLLECT else SharingUtil.ScreenType.EDIT

    fun loadCollection() {
        // Pages through the user's collections, starting after lastCollectionId; a null value
        // requests the first page. Each full page advances the cursor and calls this method again,
        // so pages are fetched one after another.
        userApi.getRxUserCollections(view.viewModel.user.userId, view.viewModel.lastCollectionId, 2)
                .ioToMain()
                .map(Function {
                    it.data
                })
                .subscribe(Consumer {
                    view.viewModel.collect?.also { collect ->
                        val itemCategoryId = collect.item?.categoryLv1Id
                        // Keep collections of the item's category that the collect may still be added to
                        val collections = it.filter { collection ->
                            val doesCategoryMatch = collection.category == null || collection.category?.id == itemCategoryId
                            // In collect mode every collection of a matching category is kept.
                            // Otherwise a collection is dropped when its recentCollects already
                            // holds this collect.
                            val shouldNotAdd = view.viewModel.isCollect ||
                                    !containsCollect(collect, collection)
                            doesCategoryMatch && shouldNotAdd
                        }
                        view.viewModel.collections.addAll(collections)
                    }

                    // A full page of 20 means there may be more; continue from the last id
                    if (it.size >= 20) {
                        // For example, a 20-item page stores the id at index 19 and requests the
                        // next page. A 12-item page ends paging and sets isLoaded.
                        view.viewModel.lastCollectionId = it[19].id
                        loadCollection()
                    } else {
                        view.viewModel.isLoading.setValue(false)
                        view.viewModel.isLoaded.setValue(true)
                    }
                }, Consumer {
                    // On error only the loading flag is cleared; isLoaded stays unset.
                    view.viewModel.isLoading.setValue(false)
                })
                .let {
                    disposables.add(it)
                }
    }

    private fun containsCollect(collect: CollectModel, collection: CollectionModel): Boolean {
        // Matches by id, and only against the collection's recentCollects list.
        return collection.recentCollects.any { it.id == collect.id }
    }

    private fun shareLineContent() {
        view.viewModel.collect?.let {
            lineShareService.share(view as AppCompatActivity, screenType, it)
        }
    }

    private fun trackPageView() {
        view.viewModel.collect?.let{ collect ->
            roomRatTracker.trackPageView(RoomRatTracker.createParam(view)
                    .apply {
                        roomRatTracker.fillCollectParams(this, collect)
                    }
                    .build().toMutableMap<String, Any?>())
        }
    }

    /**
     * Fetches the collection again after a successful add and posts its data on the default
     * EventBus, so other subscribers can refresh.
     */
    private fun notifyCollectionEdited(collectionId: Long) {
        collectionApi.getCollectionDetail(collectionId).ioToMain().subscribe(Consumer {
            EventBus.getDefault().post(CollectionEditEvent(it.data))
        }).let {
            disposables.add(it)
        }
    }
}
