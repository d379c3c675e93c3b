/*
 * Shows one collect in detail: an image pager, its content and counts, the owner or like/collect
 * footer, recent liked users, comments, the collection it is in, other items and recommended
 * items. onCreate injects dependencies and requests window transition features; createContentView
 * registers this activity on EventBus and inflates the binding; contentViewCreated reads the
 * intent extras into the view model, builds the adapters and calls presenter.init(). When the view
 * model reports property id 5, bindCollect fills every section from viewModel.collect. Taps go
 * through setAction, which stores an ActionType and extra data as view tags, and onClick, which
 * reads those tags back in createActionIntent and either calls the presenter or returns an Intent
 * to start. EventBus events for likes, saves, removals and user updates refresh the views and
 * write extras onto this activity's own intent, which is returned through setResult and read on
 * the caller's side by the companion HANDLER.
 */
package com.valvilio.room.collect.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.transition.Transition
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.recommend.RecommendItemAdapter
import com.valvilio.room.collect.detail.zoom.CollectZoomActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collect.CollectAdapterBuilder
import com.valvilio.room.common.list.CollectionListActivity
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.misc.report.ReportActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.RecommendationOtherItemsData
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.services.imagesearch.raltano.model.RaltanoImageSearchTrackingParams
import com.valvilio.room.utils.TitleHelper
import com.valvilio.room.utils.URLSpanNoUnderline
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionBarHelper
import unnamed.ActionBuilder
import unnamed.ActivityResultDispatcher
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AppUser
import unnamed.AppUtils
import unnamed.BaseCollectDetailBinding
import unnamed.BlankUrlChecker
import unnamed.CoachMarkPopup
import com.valvilio.room.collect.detail.CollectDetailView
import unnamed.CollectDetailViewModel
import com.valvilio.room.collect.CollectUtil
import unnamed.CollectPinEvent
import unnamed.CollectRemovedEvent
import unnamed.CollectSavedEvent
import com.valvilio.room.search.HashTagUtil
import com.valvilio.room.utils.eventbus.CollectEditEvent
import unnamed.CollectUpdatedEvent
import com.valvilio.room.databinding.CellDetailCommentBinding
import unnamed.DateFormatter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.tintDrawable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.GlideImageRequestBuilder
import unnamed.GlideImageLoader
import unnamed.ImageLoader3
import unnamed.IchibaItemLauncher
import unnamed.LoginRequest
import unnamed.MessageDialog
import com.valvilio.room.utils.NetworkUtil
import unnamed.NumberFormatter
import unnamed.ResultCallback
import unnamed.RoomRatTracker
import unnamed.SessionManager
import unnamed.ShareIntentHelper
import unnamed.ToggleEvents
import unnamed.UserWrapper
import com.valvilio.room.common.view.setOnSingleClickListener
import unnamed.VoidCallback
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class CollectDetailActivity : CoreActivity<CollectDetailPresenter, CollectDetailViewModel>(), CollectDetailView,
    CollectImageViewPagerAdapter.OnImageLoadedListener, CollectImageViewPagerAdapter.OnImageClickListener,
    RecommendItemAdapter.OnItemClickedListener, View.OnClickListener, TextView.OnEditorActionListener,
    View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * EventBus delivers this on the main thread; the pin button is restyled straight from the
     * event, with no comparison of collect ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pinEvent: CollectPinEvent) {
        setPinned(pinEvent.isPinned)
    }

    /**
     * Acts only when the updated collect is the one on screen; events for other collects are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(likeEvent: CollectUpdatedEvent) {
        val model = likeEvent.collect
        if (model.id == viewModel.collectId) {
            // The like subscription is disposed before the button is checked in code, so the
            // change is not seen as a user toggle that would call likeCollect or unlikeCollect
            // again; observeLikeClicks subscribes anew afterwards.
            likeDisposable?.dispose()
            setLikeChecked(model.isLiked)
            setLikesCount(model.likes)
            observeLikeClicks()
            // Rebuilds the avatar row so the current user's own avatar appears first when the
            // event says liked.
            updateRecentLikedUsers(model.isLiked)
            // The extras go onto this activity's own launch intent, which setResult hands back to
            // the caller; later setResult calls reuse the same intent, so earlier extras remain.
            val intent = intent
            intent.putExtra("CollectDetailActivitycollect-id", likeEvent.collect.id.toLong())
            intent.putExtra("CollectDetailActivityresult-like", likeEvent.collect.isLiked)
            intent.putExtra("CollectDetailActivityresult", ResultType.DATA_CHANGE)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Unlike the like handler, this does not compare collect ids; it flags a new collect in the
     * result and reloads the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(saveEvent: CollectSavedEvent) {
        val intent = intent
        intent.putExtra("CollectDetailActivitycollect-id", saveEvent.collect.id.toLong())
        intent.putExtra("CollectDetailActivityresult", ResultType.DATA_CHANGE)
        intent.putExtra("CollectDetailActivitynew-collect", true)
        setResult(Activity.RESULT_OK, intent)
        reloadAfterCollectChange()
    }

    /**
     * Marks the result as changed and reloads, for any removed collect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(removeEvent: CollectRemovedEvent) {
        val intent = intent
        intent.putExtra("CollectDetailActivitycollect-id", removeEvent.collect.id.toLong())
        intent.putExtra("CollectDetailActivityresult", ResultType.DATA_CHANGE)
        setResult(Activity.RESULT_OK, intent)
        reloadAfterCollectChange()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectEditEvent) {
        // Asks the presenter to reload the collect by the edited collect's id.
        presenter.refreshCollect(event.collect.id.toLong())
    }

    /**
     * The collect's user is replaced and the header rebound only when ids match;
     * presenter.onUserUpdated is called for every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserWrapper) {
        val loadedUser = event.user
        val loadedUserId = loadedUser.id
        val currentUserId = viewModel.collect?.user?.id

        if (loadedUserId == currentUserId) {
            viewModel.collect?.user = loadedUser

            bindCollectInfoUser()
        }

        presenter.onUserUpdated()
    }

    /**
     * Each value is stored as a view tag under tag_collect_detail_action_type by setAction and
     * dispatched by createActionIntent when the view is clicked.
     */
    enum class ActionType {
        MemberRoom,
        RootUserRoom,
        PeopleWhoLikeIt,
        DeleteComment,
        Collect,
        EditCollect,
        DeleteCollect,
        PinCollect,
        LoadMoreComments,
        LoadMoreCollection,
        LoadCollection
    }

    /**
     * The only result kind; HANDLER passes result data on to its callback only when this value is
     * in the result extra.
     */
    enum class ResultType {
        DATA_CHANGE
    }

    /**
     * The lateinit fields are filled by RoomApp.netComponent.inject(this) at the start of
     * onCreate; reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var appUserObservable: io.reactivex.Observable<AppUser>

    lateinit var imageLoader: ImageLoader3

    /**
     * Null until contentViewCreated reads the intent, then -1L if the id extra was missing.
     */
    private var collectId: Long? = null

    lateinit var roomRatTracker: RoomRatTracker

    lateinit var sharedPreferences: SharedPreferences

    lateinit var authManager: SessionManager

    /**
     * Read from the intent extra with false as default and forwarded to the view model.
     */
    private var isMyCollect: Boolean? = null

    /**
     * The live subscription to like button changes; it is disposed before every checked state set
     * in code and recreated by observeLikeClicks.
     */
    private var likeDisposable: Disposable? = null
    /**
     * Original text colours of the comment and like counts, captured on the first bindCounts call
     * so they can be restored after a zero count switched them to the secondary colour.
     */
    private var commentCountColors: ColorStateList? = null
    private var likeCountColors: ColorStateList? = null
    /**
     * Kept so the popup's own click listeners can dismiss it.
     */
    private var tutorialDialog: CoachMarkPopup? = null
    private var ichibaItemLauncher: IchibaItemLauncher? = null

    private lateinit var binding: BaseCollectDetailBinding

    // Collect adapter
    private var collectAdapter: CollectAdapter? = null

    // Recommend items
    private var recommendAdapter: RecommendItemAdapter? = null

    /**
     * AppUser.DEFAULT until appUserObservable emits, so id comparisons for the owner footer,
     * comment delete buttons and the liked-user filter use the default id until then.
     */
    private var currentUser: AppUser = AppUser.DEFAULT
    /**
     * Disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    // False while the shared element enter transition is still running
    private var imagesReady = true

    /**
     * When set, the enter transition is postponed and the pager shows only this URL until the real
     * images are bound.
     */
    private var transitionImageUrl: String? = null
    private lateinit var viewPagerAdapter: CollectImageViewPagerAdapter

    /**
     * Spaces horizontal cells so neighbours are one full spacing apart and both ends get a full
     * spacing. With spacing 8 px: first cell 8 left, 4 right; middle cells 4 and 4; last cell 4
     * left, 8 right, so every gap is 4 + 4 = 8. An odd value halves by integer division, e.g. 9
     * gives 4.
     */
    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        val spacing: Int = resources.getDimensionPixelSize(R.dimen.spacing_small)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // Position 0 is tested first, so a list with one cell gets the first-cell offsets,
            // full spacing left and half right.
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                }
                parent.adapter!!.itemCount - 1 -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing
                }
                else -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        }
    }

    override fun closeView() {
        // supportFinishAfterTransition lets the shared element transition run in reverse before
        // the activity closes.
        supportFinishAfterTransition()
    }

    override fun createPresenter(): CollectDetailPresenter {
        return CollectDetailPresenter(this, this)
    }

    override val detailViewModel: CollectDetailViewModel get() = viewModel

    override fun isRecommendItemsVisible(): Boolean {
        // True only when the recommend container is VISIBLE and getLocalVisibleRect reports a part
        // of it on screen.
        return binding.recommendItems.recommendItemsContainer.isShownInScrollView()
    }

    fun getImagePicturesNonBlank(): List<PictureModel> {
        // Uses the same non-blank URL filter as getImageUrls, so an index from the pager points at
        // the same picture in this list.
        val images = viewModel.collect?.imagePictures ?: emptyList()
        return images.filter {
            !(it.url).isNullOrBlank()
        }
    }

    override fun addNewComment(commentModel: CommentModel) {
        // Position 0 puts the new comment on top and also flags the result as DATA_CHANGE in
        // addCommentView.
        addCommentView(commentModel, 0)
    }

    fun getImageUrls(): List<String> {
        // Pictures with a null or blank URL are skipped; each remaining URL is requested scaled
        // down to 600 by 600. With no collect the list is empty.
        return viewModel.collect?.imagePictures?.filter {
            !(it.url).isNullOrBlank()
        }?.map { item ->
            item.getScaledDownUrl(600, 600).toString()
        } ?: emptyList()
    }

    /**
     * Returns an Intent for onClick to start with request code 3543, or null when the action was
     * handled here or lacks data. The arguments come from view tags, so each is null when its tag
     * is missing or of another type.
     */
    fun createActionIntent(
        collect: CollectModel,
        actionType: ActionType?,
        userId: Long?,
        userFullName: String?,
        commentId: Long?,
        collectId: Long?,
        collectionModel: CollectionModel?
    ): Intent? {
        return when (actionType) {
            // Both room actions need the user id and full name tags; without either one nothing
            // opens.
            ActionType.MemberRoom, ActionType.RootUserRoom -> {
                if (userId != null && userFullName != null) {
                    MyRoomActivity.createIntent(this, userId = userId, userName = userFullName)
                } else {
                    // Do not go anywhere if no UserId and UserFullName were passed in
                    null
                }
            }
            // Opens the list of users who like the collect only when the collect's user has an id
            // and a type name; otherwise null.
            ActionType.PeopleWhoLikeIt -> {
                collect.user?.takeIf {
                    it.id != null && it.type?.name != null
                }?.let {
                    UserListActivity.createIntent(
                        this,
                        it.id!!.toLong(),
                        it.type.name,
                        UserListAdapter.ListType.people_who_like_it,
                        collect.id,
                        collect.item?.categoryLv1Id
                    )
                }
            }
            ActionType.DeleteComment -> {
                // commentId may be null when the view has no comment id tag; the presenter
                // receives it as is.
                presenter.deleteComment(commentId)
                null
            }
            ActionType.Collect -> {
                // A signed-out user is sent to login with the collect login type instead; in both
                // branches no Intent is returned.
                if (!authManager.isAuthenticated()) {
                    val loginRequest = ActionBuilder.create()
                        .activity(this)
                        .loginType(LoginRequest.LoginType.collect)
                        .build()
                    loginRequest.setOrigin("other")
                    loginRequest.startLogin()
                } else {
                    CollectUtil.startCollect(this, collect)
                }
                null
            }
            // The collect id tag wins, falling back to the view model's id; in the shown code only
            // tvMoreCollections sets that tag, so the footer edit button uses the view model's id.
            ActionType.EditCollect -> {
                // EDIT COLLECT
                CreateCollectActivity.createIntent(
                    this,
                    collectId ?: viewModel.collectId,
                    CreateCollectActivity.CollectMode.EDIT_COLLECT
                )
            }
            ActionType.DeleteCollect -> {
                // DELETE COLLECT
                presenter.deleteCollect(collectId ?: viewModel.collectId)
                null
            }
            // Toggles: a pinned collect is unpinned, otherwise (including when the collect is
            // null) it is pinned.
            ActionType.PinCollect -> {
                // PIN COLLECT
                val current = viewModel.collect
                if (current != null && current.isPinned) {
                    presenter.unpinCollect()
                } else {
                    presenter.pinCollect()
                }
                null
            }
            ActionType.LoadMoreComments -> {
                // The link is hidden and the spinner shown while loading; appendComments hides the
                // spinner again and decides whether the link returns.
                binding.tvLoadMoreComments.visibility = View.GONE
                binding.pbCommentsLoading.visibility = View.VISIBLE
                presenter.loadMoreComments()
                null
            }
            ActionType.LoadMoreCollection -> {
                // Tracks the tap even when no collect id tag is present, in which case nothing
                // opens.
                roomRatTracker.trackMoreCollections(collect)
                collectId?.let {
                    val intent = CollectionListActivity.createIntent(this, it)
                    startActivityForResult(intent, 7123)
                }
                null
            }
            ActionType.LoadCollection -> {
                // A collection with a null id is opened with id 0L; the result comes back with
                // request code 6547.
                collectionModel?.let {
                    startActivityForResult(
                        CollectionDetailActivity.createLaunchIntent(this, it.id ?: 0L, it.name),
                        6547
                    )
                }
                null
            }
            else -> {
                null
            }
        }
    }

    override fun isOtherItemsVisible(): Boolean {
        // Same visibility test as isRecommendItemsVisible, applied to the other items list.
        return binding.rvOtherItems.isShownInScrollView()
    }

    fun showGoToIchibaTutorial() {
        // Posted 100 ms later on the root view so the popup is placed after layout; the
        // first-launch flag is cleared at once, so bindCollect does not schedule the tutorial
        // again.
        window.decorView.rootView.postDelayed(
            { showTutorialOverlay() },
            100L
        )
        sharedPreferences.edit().putBoolean("collect_details_first_launch", false).apply()
    }

    fun hideOtherItems() {
        binding.llOtherItems.visibility = View.GONE
    }

    fun setupOtherItems() {
        // Cells get the fixed width and height dimensions; images, tags, avatars and the like
        // button are turned off, while links, timestamps and sharing stay on. Clicks on a cell or
        // its user go to the presenter, and hashtag or URL spans open SearchActivity with the
        // request code SearchActivity supplies.
        val dimenSize = Pair(
            resources.getDimensionPixelSize(R.dimen.collect_cell_fixed_width),
            resources.getDimensionPixelSize(R.dimen.collect_cell_fixed_height)
        )
        collectAdapter = CollectAdapterBuilder.builder()
            .setActivity(this)
            .setShowUserAvatar(false)
            .setShowTimestamp(true)
            .setShowImages(false)
            .setShowTags(false)
            .setShowLinks(true)
            .setShowLikeButton(false)
            .setShowShareButton(true)
            .setRange(dimenSize)
            .setUrlSpanClickListener(object : URLSpanNoUnderline.UrlSpanClickListener {
                override fun onUrlSpanClicked(uri: Uri) {
                    SearchActivity.startActionView(this@CollectDetailActivity, uri) { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
                }
            })
            .setCollectClickListener(object : CollectAdapter.OnCollectClickListener {
                override fun onCollectClicked(collect: CollectModel) {
                    presenter.onOtherCollectClicked(collect)
                }
            })
            .setUserClickListener(object : CollectAdapter.OnUserClickListener {
                override fun onUserClicked(collect: CollectModel) {
                    presenter.onOtherCollectUserClicked(collect)
                }
            })
            .build()

        binding.rvOtherItems.adapter = collectAdapter
        // Each call adds another decoration; setupOtherItems runs once, from contentViewCreated.
        binding.rvOtherItems.addItemDecoration(ItemSpacingDecoration())
    }

    override fun showDeleteCommentConfirm(id: Long, onPositiveConfirmed: ResultCallback<Long>) {
        // Only the positive button calls back, with the comment id; the negative button just
        // closes the dialog.
        RoomDialogBuilder(this)
            .setTitle(R.string.alert_dialog_title)
            .setIcon(R.drawable.icon)
            .setMessage(R.string.collect_detail_comment_delete_confirm)
            .setPositiveButton(
                R.string.yes
            ) { _, _ ->
                onPositiveConfirmed.accept(id)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun hideContainedCollection() {
        binding.llContainedCollection.visibility = View.GONE
    }

    fun showOtherItems(otherItems: RecommendationOtherItemsData) {
        // The items are replaced by a mutable copy and the whole list redrawn, then the section is
        // shown.
        collectAdapter?.setItems(otherItems.collectListItems.toMutableList())
        collectAdapter?.notifyDataSetChanged()
        binding.llOtherItems.visibility = View.VISIBLE
    }

    fun showRecommendItems(itemList: List<RecommendItemModel>) {
        // Same replace-and-redraw as the other items, for the recommend list.
        recommendAdapter?.setItems(itemList.toMutableList())
        recommendAdapter?.notifyDataSetChanged()
        binding.recommendItems.recommendItemsContainer.visibility = View.VISIBLE
    }

    override fun openShopSearch(uri: Uri, shopName: String) {
        // The shop name travels as an extra next to the search URI; the result comes back with
        // request code 201.
        val intent = Intent(this, SearchActivity::class.java)
        intent.data = uri
        intent.putExtra("shop_name", shopName)

        startActivityForResult(intent, 201)
    }

    fun unlikeCollect() {
        // The first callback posts a copy of the collect with its new like state (copy alone keeps
        // the loaded values) as CollectUpdatedEvent, which the like event handler uses to re-sync. The second callback puts the button back to checked.
        presenter.unlike({
            viewModel.collect?.let {
                EventBus.getDefault().post(CollectUpdatedEvent(it.copy(_isLiked = it.isLiked, _likes = it.likes)))
            }
        }) {
            // Disposed before the button is rechecked so the revert is not taken as a new like by
            // the subscription.
            likeDisposable?.dispose()
            setLikeChecked(true)
            observeLikeClicks()
        }
    }

    override fun openCollect() {
        // Passes the possibly null current collect straight to CollectUtil.
        CollectUtil.startCollect(this, viewModel.collect)
    }

    override fun showContainedCollections(collections: List<CollectionModel>) {
        // An empty list hides the section and returns, so collections[0] below is never read on an
        // empty list.
        if (collections.isNotEmpty()) {
            binding.llContainedCollection.visibility = View.VISIBLE
        } else {
            hideContainedCollection()
            return
        }
        // Only the first collection is shown, even when the list holds several.
        val collection = collections[0]
        imageLoader.with(this).load(collection.imageIcon?.url).placeholder(R.drawable.common_image_placeholder)
            .error(R.drawable.common_image_placeholder).into(binding.ivContainedInCollection)
        binding.tvContainedCollectionName.text = collection.name
        // Tapping the icon or the name opens that collection through ActionType.LoadCollection.
        setAction(binding.ivContainedInCollection, ActionType.LoadCollection, R.id.tag_collection, collection, this)
        setAction(binding.tvContainedCollectionName, ActionType.LoadCollection, R.id.tag_collection, collection, this)
        // The more-collections link gets the current collect id, or -1 when the collect is null,
        // for ActionType.LoadMoreCollection.
        setAction(
            binding.tvMoreCollections,
            ActionType.LoadMoreCollection,
            R.id.tag_collect_id,
            viewModel.collect?.id ?: -1L,
            this
        )
        // This second call on the same view sets the same action type and listener again and adds
        // the collection tag; the collect id tag from the call above stays.
        setAction(binding.tvMoreCollections, ActionType.LoadMoreCollection, R.id.tag_collection, collection, this)
    }

    override fun likeCollect() {
        // Mirrors unlikeCollect: the success callback posts a CollectUpdatedEvent with a copy of
        // the collect, and the failure callback unchecks the button again.
        presenter.like({
            viewModel.collect?.let {
                EventBus.getDefault().post(CollectUpdatedEvent(it.copy(_isLiked = it.isLiked, _likes = it.likes)))
            }
        }, {
            // Disposed first so unchecking the button in code is not taken as an unlike.
            likeDisposable?.dispose()
            setLikeChecked(false)
            observeLikeClicks()
        })
    }

    /**
     * Updates the image counter of the ViewPager.
     * @param position Position of image on ViewPager
     */
    fun updateImageCounter(position: Int) {
        // Shows a 1-based position over the page count, e.g. position 0 of 3 pages gives "1/3".
        binding.tvImageCounter.text = "${position + 1}/${viewPagerAdapter.itemCount}"
    }

    fun View.isShownInScrollView(): Boolean {
        // getLocalVisibleRect writes the view's visible part into scrollBounds and returns whether
        // any of it is visible.
        val scrollBounds = Rect()
        binding.scrollView.getHitRect(scrollBounds)
        return visibility == View.VISIBLE && getLocalVisibleRect(scrollBounds)
    }

    fun updateRecentLikedUsers(isLiked: Boolean) {
        // Rebuilds the avatar row from scratch on every call.
        val container = binding.llRecentLikedUserImages
        val users = viewModel.collect?.recentLikedUsers ?: emptyList()
        container.removeAllViews()
        // Maximum number of profile images displayed = 6 - isLiked (0 or 1)
        val n: Int
        if (isLiked) {
            // The current user's avatar comes from the view model's profile name and image, since
            // the collect's cached list may not yet include the new like.
            val profileFullName = viewModel.userFullName
            val profileImageUrl = viewModel.userImageUrl.value
            addLikedUserImage(container, currentUser.id, profileFullName, profileImageUrl, false)
            n = 5
        } else {
            n = 6
        }

        // Filter out the current user
        val shownUsers = users.filter {
            // The current user is removed from the list so the avatar is not shown twice. Example:
            // liked, 8 users including the current user: own avatar first, then 7 left after
            // filtering, take 5, giving 6 avatars. Not liked: up to 6 from the list.
            currentUser.id != it.id
        }
            .take(n)
        // Only the last avatar from the list gets the margin without a right gap; the own avatar
        // added above always has the right gap.
        shownUsers.forEachIndexed { index, userModel ->
            addLikedUser(binding.llRecentLikedUserImages, userModel, index == shownUsers.size - 1)
        }
    }

    fun reloadAfterCollectChange() {
        // Skipped while finishing so no result or reload happens during teardown.
        if (isFinishing) return
        val intent = intent
        intent.putExtra("CollectDetailActivitycollect-id", collectId)
        intent.putExtra("CollectDetailActivityresult-collect", true)
        intent.putExtra("CollectDetailActivityresult", ResultType.DATA_CHANGE)
        setResult(Activity.RESULT_OK, intent)
        // Old comment views are removed before the reload so the comments loaded again are not
        // added twice.
        binding.llRecentComments.removeAllViews()
        presenter.loadCollect(false)
    }

    fun setButtonIcon(button: Button, @DrawableRes iconRes: Int, highLighted: Boolean) {
        // Pink when highlighted, gray otherwise; the tinted icon is the button's top drawable, and
        // the top stays empty when the drawable cannot be loaded.
        val colorRes = if (highLighted) R.color.room_pink else R.color.gray_9c
        val drawable = getDrawable(iconRes)
        button.setCompoundDrawablesWithIntrinsicBounds(
            null,
            drawable?.let { it.tintDrawable(this, colorRes) },
            null,
            null
        )
    }

    fun bindCollectContent(collectModel: CollectModel) {
        // The item fields (price, status, shop) are bound only when the collect has an item.
        collectModel.item?.let { bindItem(it) }
        val content = collectModel.content
        // Trims every leading and trailing character at or below the space character, which covers
        // control characters as well as spaces.
        binding.tvCollectContent.text = content.trim { it <= ' ' }
        if (HashTagUtil.containsHashTag(content)) {
            HashTagUtil.linkifyHashTags(
                binding.tvCollectContent,
                HashTagUtil.FEED_FILTER,
                object : URLSpanNoUnderline.UrlSpanClickListener {
                    override fun onUrlSpanClicked(uri: Uri) {
                        SearchActivity.startActionView(this@CollectDetailActivity, uri) { intent, requestCode ->
                            startActivityForResult(intent, requestCode)
                        }
                    }
                }
            )
        }
        // Checked after trimming, so content of only whitespace hides the view.
        binding.tvCollectContent.visibility =
            if (binding.tvCollectContent.text.isBlank()) View.GONE else View.VISIBLE
        val name = collectModel.name
        binding.tvCollectName.text = name.trim { it <= ' ' }
        // The root user line appears only when this collect is a repost (its id differs from
        // rootCollectId) and a root user is present.
        if (collectModel.id != collectModel.rootCollectId && collectModel.rootUser != null) {
            val rootUser = collectModel.rootUser
            if (rootUser != null) {
                binding.llRootUser.visibility = View.VISIBLE
                binding.tvRootUserName.visibility = View.VISIBLE
                binding.tvRootUserName.text = rootUser.fullname
                binding.tvRootUserName.setTextColor(ContextCompat.getColor(this, R.color.hyperlink_blue))
                binding.tvRootUserName.setTag(R.id.tag_collect_detail_user_fullname, rootUser.fullname)
                // Tapping the root user's name opens that user's room; createActionIntent needs
                // both the id and the full name tag set here.
                setAction(binding.tvRootUserName, ActionType.RootUserRoom, R.id.tag_user_id, rootUser.id, this)
            }
        } else {
            binding.llRootUser.visibility = View.GONE
        }
        bindCounts(collectModel)
        bindPostDate(collectModel.createdAt)
    }

    fun bindPostDate(date: Date?) {
        // A null date leaves the previous text unchanged; the elapsed time is formatted with the
        // Japanese locale.
        if (date != null) {
            val postDate = DateFormatter(Locale.JAPAN).formatTimeAgo(this, date)
            binding.tvPostDate.text = String.format(getString(R.string.format_post_date), postDate)
        }
    }

    fun bindCommentSection() {
        // Nothing is bound without a collect or without its user.
        val model = viewModel.collect ?: return
        val user = model.user ?: return
        binding.tvCommentUnit.text =
            getString(R.string.comment_unit_format, NumberFormatter.format(model.comments))
        var commentVisibility = View.GONE
        // The new comment box needs all three: a commentable collect, a signed-in user and the
        // collect owner's comment flag.
        if (model.isCommentable && authManager.isAuthenticated() && user.isFlgCommentable) {
            binding.llNewComment.visibility = View.VISIBLE
            val newComment = binding.etNewComment
            newComment.setOnEditorActionListener(this)
            newComment.onFocusChangeListener = this
        } else {
            binding.llNewComment.visibility = View.GONE
        }
        // The comment header depends only on the owner's flag, so signed-out users still see it.
        if (user.isFlgCommentable) {
            commentVisibility = View.VISIBLE
        }
        binding.llCommentHeader.visibility = commentVisibility
        binding.ivComment.visibility = commentVisibility
        binding.tvCommentUnit.visibility = commentVisibility
        binding.tvCommentCount.visibility = commentVisibility
        binding.vCommentDivider.visibility = commentVisibility
        // The touch listener lets taps outside the comment box drop its focus and hide the
        // keyboard.
        binding.scrollView.setOnTouchListener(this)
        if (user.isFlgCommentable) {
            setAction(binding.tvLoadMoreComments, ActionType.LoadMoreComments, -1, null, this)
        }
    }

    override fun openItemDetail(collect: CollectModel, isRecommend: Boolean) {
        // Nothing happens before contentViewCreated creates the launcher, since it is null until
        // then.
        ichibaItemLauncher?.openCollectItem(collect, isRecommend, viewModel.canDeepLink)
    }

    override fun contentViewCreated() {
        val sdkInt = Build.VERSION.SDK_INT
        // When the shared element transition ends, images are marked ready and the real collect
        // images replace the single transition image.
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                imagesReady = true
                bindImages()
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
            }
        })
        setSupportActionBar(binding.toolbar)
        // Dragging the layout far enough closes the screen with the reverse transition, like
        // closeView.
        binding.dragDismissLayout.addListener(object : ElasticDragDismissFrameLayout.Callback() {
            override fun onDragDismissed() {
                supportFinishAfterTransition()
            }
        })
        // The observers are registered before presenter.init() at the end, so the first values the
        // presenter posts are bound.
        initViewModel()

        // Every emission replaces currentUser; the subscription lives until disposables.dispose()
        // in onDestroy.
        disposables.add(appUserObservable.doOnNext {
            this.currentUser = it
        }.subscribe())

        ichibaItemLauncher = IchibaItemLauncher(this, null)

        // Hidden until bindFooter calls bindGoToIchibaButton.
        binding.footer.btnGoToIchiba.visibility = View.GONE

        intent.let {
            // A missing id extra gives -1L, which is passed to the view model as is.
            collectId = it.getLongExtra("CollectDetailActivitycollect-id", -1L)
            viewModel.setCollectId(collectId)
            // Receive tracking information from the launching activity
            val trackingData: RaltanoImageSearchTrackingParams? =
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 (TIRAMISU) and later use the typed getParcelableExtra; older
                    // versions use the deprecated untyped call.
                    it.getParcelableExtra(
                        "CollectDetailActivityvisenze-tracking",
                        RaltanoImageSearchTrackingParams::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra("CollectDetailActivityvisenze-tracking")
                }
            viewModel.setImageSearchTracking(trackingData)
            // Null when the pinned bundle is absent; createIntent adds that bundle only when
            // isPinned was given, so null keeps "not given" apart from false.
            viewModel.setIsPinned(
                it.getBundleExtra("CollectDetailActivityis-pinned-bundle")
                    ?.getBoolean("CollectDetailActivityis-pinned")
            )
            TitleHelper.setTitle(this, it.getStringExtra("CollectDetailActivitycollect-title"))
            // Whether the current item loaded belongs to the person
            isMyCollect = it.getBooleanExtra("CollectDetailActivitymy-collect", false)
            // The recommendation extras default to empty strings when absent.
            viewModel.setMyCollect(isMyCollect ?: false)
            viewModel.setRecCid(it.getStringExtra("CollectDetailActivityrat-rec-cid") ?: "")
            viewModel.setRecRtg(it.getStringExtra("CollectDetailActivityrat-rec-rtg") ?: "")
        }
        binding.ivCouponHelp.setOnSingleClickListener {
            MessageDialog(this, null, R.string.collect_detail_coupon_help_info).show()
        }
        transitionImageUrl = intent.getStringExtra("CollectDetailActivitytransition-image-url")

        // The enter transition waits until onImageLoaded reports the first image; imagesReady
        // false keeps bindImages from replacing that image until the transition ends.
        if (transitionImageUrl != null) {
            postponeEnterTransition()
            imagesReady = false
        }
        // setupImagePager reads transitionImageUrl, so it must run after the line above;
        // presenter.init() comes last so every adapter exists before data arrives.
        setupImagePager()
        setupOtherItems()
        setupRecommendItems()

        presenter.init()
    }

    override fun createContentView(): View {
        // Registered before the binding exists; onDestroy unregisters it. Handlers that touch the
        // binding rely on events arriving after inflation.
        EventBus.getDefault().register(this)
        binding = BaseCollectDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateImageCounter(position)
        }
    }

    private fun initViewModel() {
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Only property id 5 triggers a full bindCollect of the current collect; other
                // property changes are ignored here.
                if (propertyId == 5) {
                    viewModel.collect?.let { bindCollect(it) }
                }
            }
        })
        // count!! throws if a null count is emitted.
        viewModel.commentCount.observe(this) { count ->
            val countText = NumberFormatter.format(count!!)
            binding.tvCommentUnit.text = getString(R.string.comment_unit_format, countText)
            binding.tvCommentCount.text = countText
        }
        // Only the comment icon changes; the comment count is bound by the observer above.
        viewModel.commented.observe(this) { commented ->
            binding.ivComment.setImageResource(
                if (commented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment
            )
        }
        // An empty list hides the section; otherwise its cells are replaced and shown.
        viewModel.otherItems.observe(this) { data ->
            if (data.collectListItems.isEmpty()) {
                hideOtherItems()
            } else {
                showOtherItems(data)
            }
        }
        viewModel.recommendItems.observe(this) { list ->
            list?.let { showRecommendItems(it) }
        }
        // A null URL leaves the image view as it is.
        viewModel.userImageUrl.observe(this) { url ->
            if (url != null) {
                GlideImageRequestBuilder(imageLoader.with(this).load(url))
                    .resize(
                        resources,
                        R.dimen.image_size_collect_detail_user,
                        R.dimen.image_size_collect_detail_user
                    )
                    .dontAnimate()
                    .into(binding.ivNewCommentUserImage)
            }
        }
        // The view model receives the current comment count before any view is removed: keep
        // reports the number already shown, false reports 0 and clears the list. loadComments runs
        // in both cases.
        viewModel.keepLoadedComments.observe(this) { keep ->
            viewModel.setLoadedCommentCount(if (keep) binding.llRecentComments.childCount else 0)
            if (keep == false) {
                binding.llRecentComments.removeAllViews()
            }
            presenter.loadComments()
        }
        // Null or empty pages add nothing.
        viewModel.comments.observe(this) { comments ->
            if (!comments.isNullOrEmpty()) {
                appendComments(comments)
            }
        }
        // Null is treated as hidden.
        viewModel.couponVisible.observe(this) { visible ->
            binding.couponContainer.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
    }

    private fun setupImagePager() {
        // The adapter owns image loading; this activity listens for loaded images and, once
        // bindImages(true) runs, for clicks.
        viewPagerAdapter = CollectImageViewPagerAdapter(GlideImageLoader(imageLoader.with(this)), this)
        binding.vpImages.adapter = viewPagerAdapter
        // Three starts: a transition URL shows just that image; without network a fixed string is
        // the only URL; otherwise the pager stays empty until bindImages.
        if (transitionImageUrl != null) {
            viewPagerAdapter.updateImageUrls(arrayListOf(transitionImageUrl!!))
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            viewPagerAdapter.updateImageUrls(arrayListOf("DummyUrlToLoadNoImagePlaceHolder"))
        }
        binding.vpImages.registerOnPageChangeCallback(pageChangeListener)
    }

    private fun setupRecommendItems() {
        // The section stays hidden until showRecommendItems gets a list.
        binding.recommendItems.recommendItemsContainer.visibility = View.GONE
        // An existing adapter is reused rather than replaced.
        if (recommendAdapter == null) {
            recommendAdapter = RecommendItemAdapter(this, this)
        }
        binding.recommendItems.rvRecommendItems.adapter = recommendAdapter
        binding.recommendItems.rvRecommendItems.addItemDecoration(ItemSpacingDecoration())
    }

    private fun shareCollect() {
        viewModel.collect?.let { collect ->
            val url = getString(R.string.sns_share_url_prefix) + collect.user?.username + "/" + collect.id
            startActivity(ShareIntentHelper.createShareIntent(this, url))
        }
    }

    private fun appendComments(comments: List<CommentModel>) {
        // Comments arriving while the activity is finishing are dropped.
        if (isFinishing) return
        // Each comment is appended at the end, after the ones already shown.
        for (i in comments.indices) {
            addCommentView(comments[i], 1)
        }
        val childCount = binding.llRecentComments.childCount
        viewModel.collect?.let {
            // Compares the collect's total comment count with the views now shown. Example: 12
            // comments and 10 views shows the load-more link; 10 and 10 hides it.
            if (it.comments <= childCount) {
                binding.llMoreComments.visibility = View.GONE
            } else {
                binding.llMoreComments.visibility = View.VISIBLE
                binding.tvLoadMoreComments.visibility = View.VISIBLE
            }
        }
        binding.pbCommentsLoading.visibility = View.GONE
    }

    private fun bindFooter() {
        // All footer groups are hidden first, so a rebind after reload starts from the same state.
        binding.footer.llOwnerActions.visibility = View.GONE
        binding.footer.btnPinCollect.visibility = View.GONE
        binding.footer.llCollectActions.visibility = View.GONE
        var blankAffiliateUrl = false
        // This is the owner view: logged in and the collect's user id equals currentUser's id.
        // currentUser is AppUser.DEFAULT until the first emission.
        if (authManager.isAuthenticated() && viewModel.collect?.user?.id == currentUser.id) {
            // Owner branch: edit and delete buttons, plus the pin button only when the presenter
            // allows pinning.
            binding.footer.llOwnerActions.visibility = View.VISIBLE
            if (presenter.canPin()) {
                binding.footer.btnPinCollect.visibility = View.VISIBLE
                viewModel.collect?.let { setPinned(it.isPinned) }
            } else {
                binding.footer.btnPinCollect.visibility = View.GONE
            }
            setAction(binding.footer.btnEditCollect, ActionType.EditCollect, -1, null, this)
            setAction(binding.footer.btnDeleteCollect, ActionType.DeleteCollect, -1, null, this)
            setAction(binding.footer.btnPinCollect, ActionType.PinCollect, -1, null, this)
        } else {
            // Everyone else, including signed-out users, gets the like and collect buttons from
            // bindCollectButtons.
            viewModel.collect?.let {
                bindCollectButtons(it)
            }
        }
        viewModel.collect?.item?.let {
            // The affiliate URL counts as blank only when BlankUrlChecker says so and the collect
            // user's type is a member or official type for the launcher.
            if (BlankUrlChecker.isBlank(it.affiliateUrl) && viewModel.collect?.user != null &&
                ichibaItemLauncher?.isMemberOrOfficial(viewModel.collect!!.user!!.type) == true
            ) {
                blankAffiliateUrl = true
            }
            bindGoToIchibaButton(it, blankAffiliateUrl)
        }
    }

    private fun bindCounts(collect: CollectModel) {
        // The first call caches the colours from the layout; later calls reuse them, so colours
        // set for a zero count are not taken for the originals.
        val commentColors = commentCountColors ?: binding.tvCommentCount.textColors.also { commentCountColors = it }
        val likeColors = likeCountColors ?: binding.tvLikeCount.textColors.also { likeCountColors = it }
        binding.ivComment.setImageResource(
            if (collect.isCommented) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment
        )
        // A count of 0 is drawn in the secondary colour, any other count in the cached colours,
        // e.g. 0 is muted and 3 uses the layout colours.
        if (collect.comments == 0) {
            binding.tvCommentCount.setTextColor(
                ContextCompat.getColor(this, R.color.core_text_secondary)
            )
        } else {
            binding.tvCommentCount.setTextColor(commentColors)
        }
        binding.tvCommentCount.text = NumberFormatter.format(collect.comments)
        binding.ivLike.setImageResource(
            if (collect.isLiked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off
        )
        if (collect.likes == 0) {
            binding.tvLikeCount.setTextColor(
                ContextCompat.getColor(this, R.color.core_text_secondary)
            )
        } else {
            binding.tvLikeCount.setTextColor(likeColors)
        }
        binding.tvLikeCount.text = NumberFormatter.format(collect.likes)
    }

    private fun bindItem(item: ItemModel) {
        // The price text comes from AppUtils, which also receives whether the item has a price
        // range.
        val price = AppUtils.formatPrice(resources, item.price, item.hasPriceRange)
        binding.tvPrice.text = price
        // Purchase Now hides the status line; any other status shows its text when getItemStatus
        // returns a non-null status.
        if (AppUtils.getItemStatus(item) === AppUtils.ItemStatus.PurchaseStatusNow) {
            // hide view if status is Purchase Now
            binding.tvPurchaseStatus.visibility = View.GONE
        } else {
            // show view for other statuses
            binding.tvPurchaseStatus.visibility = View.VISIBLE
            AppUtils.getItemStatus(item)?.let { status ->
                binding.tvPurchaseStatus.setText(status.resourceId)
            }
        }
        // The shop row appears only for a shop with an id above 0; a missing id counts as 0.
        if (item.shop != null && (item.shop?.id ?: 0L) > 0L) {
            binding.tvShopName.text = item.shop?.name
            binding.llShop.visibility = View.VISIBLE
            binding.llShop.setOnClickListener {
                presenter.onShopClicked()
            }
        } else {
            binding.llShop.visibility = View.GONE
        }
    }

    /**
     * Both values are the same string; getSsc is also passed to ReportActivity.
     */
    override fun getPgn(): String = "itemdetail"
    override fun getSsc(): String = "itemdetail"
    override fun getViewModelClass(): Class<CollectDetailViewModel> = CollectDetailViewModel::class.java

    private fun bindCollectInfoUser() {
        // Nothing is bound when the collect or its user is null.
        viewModel.collect?.user?.let { user ->
            bindUserImage(binding.ivUserImage, user)
            binding.tvUserName.text = user.fullname

            // Display user level icon
            if (user.type == UserModel.UserType.editor) {
                binding.ivUserRank.visibility = View.GONE
            } else {
                imageLoader.with(this).load(user.rankIconUrlList).centerInside().into(binding.ivUserRank)
            }
            // Tapping the user area opens that user's room; the full name tag and user id tag are
            // both needed by createActionIntent.
            binding.llUserContainer.setTag(R.id.tag_collect_detail_user_fullname, user.fullname)
            setAction(binding.llUserContainer, ActionType.MemberRoom, R.id.tag_user_id, user.id, this)
        }
    }

    private fun bindUserImage(imageView: ImageView, user: UserModel) {
        // Users without a profile get no image load and no click action on the view.
        user.profile?.let {
            loadUserImage(imageView, user.id, user.fullname, it.imageAvatar?.url)
        }
    }

    fun loadUserImage(imageView: ImageView?, userId: Long?, userFullName: String, userImageUrl: String?) {
        // A null view is ignored; a null URL shows the default profile drawable without loading.
        if (imageView == null) return
        if (userImageUrl != null) {
            imageLoader.with(this)
                .load(userImageUrl)
                .error(R.drawable.user_profile)
                .placeholder(R.drawable.user_profile)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.user_profile)
        }
        // The image also becomes a button that opens the user's room.
        setAction(imageView, ActionType.MemberRoom, R.id.tag_user_id, userId, this)
        imageView.setTag(R.id.tag_collect_detail_user_fullname, userFullName)
    }

    fun loadSizedUserImage(
        imageView: ImageView?,
        userId: Long?,
        userFullName: String?,
        userImageUrl: String?,
        size: Int
    ) {
        // Like loadUserImage, but the image is decoded at a fixed square size without animation.
        // With a null full name the room action produces no Intent when tapped.
        if (imageView == null) return
        if (userImageUrl != null) {
            imageLoader.with(this)
                .load(userImageUrl)
                .override(size, size)
                .dontAnimate()
                .error(R.drawable.user_profile)
                .placeholder(R.drawable.user_profile)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.user_profile)
        }
        setAction(imageView, ActionType.MemberRoom, R.id.tag_user_id, userId, this)
        imageView.setTag(R.id.tag_collect_detail_user_fullname, userFullName)
    }

    override fun setPinned(isPinned: Boolean) {
        // Pinned shows the pin icon and text in pink with the unpin label; unpinned uses gray and
        // the pin label.
        setButtonIcon(binding.footer.btnPinCollect, R.drawable.ic_pin_button, isPinned)
        if (isPinned) {
            binding.footer.btnPinCollect.text = getString(R.string.unpin_button_name)
            binding.footer.btnPinCollect.setTextColor(getColor(R.color.room_pink))
        } else {
            binding.footer.btnPinCollect.text = getString(R.string.pin_button_name)
            binding.footer.btnPinCollect.setTextColor(getColor(R.color.gray_9c))
        }
    }

    private fun bindCollectButtons(collect: CollectModel) {
        // Shown for collects that can be collected and liked, and for every signed-out user, whose
        // taps then lead to login.
        if ((collect.isCollectable && collect.isLikeable) || !authManager.isAuthenticated()) {
            binding.footer.llCollectActions.visibility = View.VISIBLE
            // For a deleted item the like button stays usable only when the collect is already
            // liked, so the like can still be removed.
            if (AppUtils.getItemStatus(collect.item) === AppUtils.ItemStatus.ItemStatusDeleted && !collect.isLiked) {
                binding.footer.btnLike.isEnabled = false
                binding.footer.btnLike.isClickable = false
            }
            // A deleted item always disables the collect button; otherwise its icon and text are
            // highlighted when the user already collected it.
            if (AppUtils.getItemStatus(collect.item) === AppUtils.ItemStatus.ItemStatusDeleted) {
                setButtonIcon(binding.footer.btnCollect, R.drawable.repost, false)
                binding.footer.btnCollect.isEnabled = false
                binding.footer.btnCollect.isClickable = false
            } else {
                setButtonIcon(binding.footer.btnCollect, R.drawable.repost, collect.isCollected)
                binding.footer.btnCollect.setTextColor(
                    ContextCompat.getColor(
                        this, if (collect.isCollected) R.color.core_text_highlight else R.color.gray_9b
                    )
                )
            }
            // The subscription is reset around the check change so binding does not count as a
            // tap.
            likeDisposable?.dispose()
            setLikeChecked(collect.isLiked)
            setAction(binding.footer.btnCollect, ActionType.Collect, -1, null, this)
            observeLikeClicks()
        } else {
            binding.footer.llCollectActions.visibility = View.GONE
        }
    }

    /**
     * Displays the like toggle and icon state
     * @param isChecked Boolean indicates toggle like button on item in view
     */
    private fun setLikeChecked(isChecked: Boolean) {
        // The button and the like icon are set to the same state; for a deleted item an unchecked
        // button is also disabled, and only bindGoToIchibaButton enables it again.
        binding.footer.btnLike.isChecked = isChecked
        if (AppUtils.getItemStatus(viewModel.collect?.item) == AppUtils.ItemStatus.ItemStatusDeleted && !isChecked) {
            binding.footer.btnLike.isEnabled = false
            binding.footer.btnLike.isClickable = false
        }
        binding.ivLike.setImageResource(if (isChecked) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)
    }

    /**
     * Display the like count textview
     * @param likes Number of likes in int
     */
    private fun setLikesCount(likes: Int) {
        // Updates the likes row, found by id, and the footer count with the same formatted number.
        val likesText = NumberFormatter.format(likes)
        findViewById<TextView>(R.id.tv_likes).text = getString(R.string.user_unit_format, likesText)
        val arrow = findViewById<View>(R.id.iv_likes_arrow)
        // Zero likes makes the arrow INVISIBLE, keeping its space; it is visible for any other
        // count.
        if (likes == 0) {
            arrow.visibility = View.INVISIBLE
        } else {
            arrow.visibility = View.VISIBLE
        }

        // The row becomes a link to the users who like it only when likes are above 0; nothing
        // here removes that link.
        if (likes > 0) {
            findViewById<RelativeLayout>(R.id.rl_likes_arrow).run {
                setTag(R.id.tag_collect_detail_action_type, ActionType.PeopleWhoLikeIt)
                setOnClickListener(this@CollectDetailActivity)
            }
        }
        binding.tvLikeCount.text = likesText
    }

    private fun bindLikedUsers() {
        // A missing collect counts as 0 likes.
        val likesCount = viewModel.collect?.likes ?: 0
        setLikesCount(likesCount)
        binding.llRecentLikedUserImages.removeAllViews()
        viewModel.collect?.let {
            // Unlike updateRecentLikedUsers, every user in recentLikedUsers gets an avatar here,
            // without the cap of six or the current-user filter.
            it.recentLikedUsers?.let { users ->
                users.forEachIndexed { index, userModel ->
                    addLikedUser(binding.llRecentLikedUserImages, userModel, index == users.size - 1)
                }
            }
        }
        // Tapping anywhere in the avatar row that is not itself an avatar opens the list of users
        // who like it.
        setAction(binding.llRecentLikedUserImages, ActionType.PeopleWhoLikeIt, -1, null, this)
    }

    override fun openReport() {
        // Without a collect id nothing opens; otherwise the report screen opens with request code
        // 103.
        val id = viewModel.collectId
        if (id != null) {
            startActivityForResult(ReportActivity.createIntent(this, id, getSsc()), 103)
        }
    }

    override fun selectImage(selectedImageIdx: Int) {
        // Index 0 while already on page 0 only refreshes the counter; any other index jumps there
        // without animation.
        if (selectedImageIdx == 0 && binding.vpImages.currentItem == 0) {
            updateImageCounter(0)
        } else {
            binding.vpImages.setCurrentItem(selectedImageIdx, false)
            updateImageCounter(selectedImageIdx)
        }
    }

    fun setAction(v: View?, actionType: ActionType, tagKey: Int, tag: Any?, listener: View.OnClickListener?) {
        // A null view or listener is ignored; a tagKey of -1 stores no extra tag, only the action
        // type.
        if (v != null && listener != null) {
            v.setTag(R.id.tag_collect_detail_action_type, actionType)
            if (tagKey != -1) {
                v.setTag(tagKey, tag)
            }
            // setOnSingleClickListener is used so a quick double tap does not run the action
            // twice.
            v.setOnSingleClickListener(listener)
        }
    }

    fun bindImages(enableImageClick: Boolean = false) {
        // While the transition runs nothing changes; an empty URL list also keeps what the pager
        // already shows.
        if (imagesReady) {
            val imageUrls = getImageUrls()
            if (imageUrls.isNotEmpty()) {
                viewPagerAdapter.updateImageUrls(imageUrls)
                updateImageCounter(binding.vpImages.currentItem)
            }
        }

        // Allow opening photos in full screen after loading
        if (enableImageClick) {
            // bindCollect passes true and the transition end passes the default false, so image
            // clicks start working only after the collect is bound.
            viewPagerAdapter.setOnImageClickListener(this)
        }
    }

    override fun onClick(view: View) {
        // Without a loaded collect a tap does nothing; tags of the wrong type become null through
        // as?.
        val intent = viewModel.collect?.let { collect ->
            createActionIntent(
                collect,
                view.getTag(R.id.tag_collect_detail_action_type) as? ActionType,
                view.getTag(R.id.tag_user_id) as? Long,
                view.getTag(R.id.tag_collect_detail_user_fullname) as? String,
                view.getTag(R.id.tag_collect_detail_comment_id) as? Long,
                view.getTag(R.id.tag_collect_id) as? Long,
                view.getTag(R.id.tag_collection) as? CollectionModel
            )
        }
        intent?.let {
            startActivityForResult(it, 3543)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields exist before super.onCreate builds the
        // screen.
        RoomApp.netComponent.inject(this)

        // requestFeature has to run before any content is added to the window, so both calls come
        // before super.onCreate.
        window.apply {
            requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }
        super.onCreate(
            savedInstanceState
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Share-only screens get just the share menu; otherwise the full menu, where report is
        // turned visible only for a signed-in user.
        if (!viewModel.isShareMenuOnly) {
            menuInflater.inflate(R.menu.collect_detail, menu)
            val reportMenuItem = menu.findItem(R.id.menu_report)
            if (authManager.isAuthenticated()) {
                reportMenuItem.isVisible = true
            }
        } else {
            menuInflater.inflate(R.menu.share_button, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Tears down in the reverse of setup: Rx subscriptions, the page callback and the EventBus
        // registration, then the base class.
        disposables.dispose()
        binding.vpImages.unregisterOnPageChangeCallback(pageChangeListener)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // On send action in the comment edit text, post the comment
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Only the send action in the new comment field posts; signed-out users get nothing.
            when (textView.id) {
                R.id.et_new_comment -> {
                    if (authManager.isAuthenticated()) {
                        // The text is read before the field is cleared, and the footer hidden by
                        // onFocusChange is shown again.
                        presenter.postComment(textView.text?.toString())
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(textView.windowToken, 0)
                        textView.clearFocus()
                        binding.footer.llFooterButtons.visibility = View.VISIBLE
                        textView.text = ""
                    }
                }
            }
        }
        // Returns true on every path, so the editor action is always consumed, even when nothing
        // was posted.
        return true
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // The footer buttons hide while the comment field has focus; onEditorAction and onTouch
        // show them again.
        if (view.id == R.id.et_new_comment && hasFocus) {
            binding.footer.llFooterButtons.visibility = View.GONE
        }
    }

    // when the user clicks on an image
    override fun onImageClicked(index: Int) {
        // The title falls back from the intent title to the item name to an empty string; the URL
        // list uses the same filter as the pager, so index matches the tapped page.
        val zoomIntent = CollectZoomActivity.createIntent(
            this,
            intent.getStringExtra("CollectDetailActivitycollect-title")
                ?: viewModel.collect?.item?.name
                ?: "",
            getImagePicturesNonBlank().mapNotNull { it.url },
            index
        )

        viewModel.collect?.let {
            presenter.onImageZoomed(it)
        }

        // Zoom opens with request code 9126 and no window animation.
        startActivityForResult(zoomIntent, 9126)
        overridePendingTransition(0, 0)
    }

    override fun onImageLoaded(view: View, isFirstImage: Boolean) {
        // The name matches the shared element name, so the transition can target this loaded
        // image.
        view.transitionName = getString(R.string.transition_image_1)

        // Start the postponed enter transition once the first image is loaded
        if (isFirstImage) {
            // Posted so the transition starts after the view is laid out with its image.
            view.post {
                startPostponedEnterTransition()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Both share menu ids run the same share action.
            R.id.abtn_share, R.id.menu_share -> { // * Share button
                shareCollect()
                true
            }
            R.id.menu_report -> { // * Report button
                presenter.onReportClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Recommend Items onClick handler
    override fun onRecommendItemClicked(itemModel: RecommendItemModel) {
        // Recommended item taps are handled by the presenter.
        presenter.onRecommendItemClicked(itemModel)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // If tapped outside of comment view, hide keyboard
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // Only a touch down counts; the field's screen rectangle is compared with the raw
            // screen coordinates of the touch.
            val commentTextView = binding.etNewComment
            val commentTextViewRect = Rect().also {
                commentTextView.getGlobalVisibleRect(it)
            }
            if (commentTextView.isFocused) {
                if (!commentTextViewRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                    commentTextView.clearFocus()
                    val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    binding.footer.llFooterButtons.visibility = View.VISIBLE
                }
            }
        }
        // Returns false so the scroll view still scrolls and handles the touch.
        return false
    }

    private fun bindGoToIchibaButton(item: ItemModel, blankAffiliateUrl: Boolean) {
        // The button is always shown once an item exists; its click goes to the presenter even
        // while disabled by the lines below.
        binding.footer.btnGoToIchiba.visibility = View.VISIBLE
        binding.footer.btnGoToIchiba.setOnClickListener {
            presenter.onGoToIchibaClicked()
        }
        // A live item with a usable affiliate URL enables like, collect and the button itself.
        if (!item.isFlgDeleted && !blankAffiliateUrl) {
            binding.footer.btnLike.isEnabled = true
            binding.footer.llCollectActions.isEnabled = true
            binding.footer.btnCollect.isEnabled = true
            binding.footer.btnGoToIchiba.isEnabled = true
        } else {
            // Otherwise the button is disabled and its label says why, with deletion checked
            // before a blank affiliate URL.
            binding.footer.btnGoToIchiba.isEnabled = false

            if (item.isFlgDeleted) {
                binding.footer.btnGoToIchiba.setText(R.string.collect_detail_footer_ichiba_button_deleted)
            } else if (blankAffiliateUrl) {
                binding.footer.btnGoToIchiba.setText(R.string.collect_detail_footer_ichiba_button_blank_affiliate)
            }

            // A deleted item that the user already likes keeps the like button enabled so it can
            // be unliked; the collect is read with !!.
            if (item.isFlgDeleted && viewModel.collect!!.isLiked) {
                binding.footer.btnLike.isEnabled = true
                binding.footer.llCollectActions.isEnabled = true
            }
            // Deleted items cannot receive new comments.
            if (item.isFlgDeleted) {
                binding.llNewComment.visibility = View.GONE
            }
        }
    }

    override fun showErrorDialog(message: Int, yesCallback: VoidCallback?) {
        // Nothing is shown when dialogHelper is null.
        dialogHelper?.let { view ->
            view.showErrorDialog(getString(message), yesCallback)
        }
    }

    override fun showLoginScreen() {
        // Plain login without a login type, unlike the like and collect paths.
        val loginRequest = ActionBuilder.create().activity(this).build()
        loginRequest.setOrigin("other")
        loginRequest.startLogin()
    }

    override fun showReportDialog() {
        // The dialog is built from a layout with no buttons and closes by itself after the time in
        // the integer resource, in milliseconds.
        val reportDialog = AlertDialog.Builder(this)
            .setView(
                LayoutInflater.from(this).inflate(R.layout.dialog_report_finish, null)
            ).create()
        reportDialog.show()
        // setLayout follows show(), sizing the shown window to the dimension resource's width and
        // content height.
        reportDialog.window?.setLayout(
            resources.getDimension(R.dimen.width_collect_finish_dialog).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            reportDialog.dismiss()
        }, resources.getInteger(R.integer.time_collect_finish_dialog_dismiss).toLong())
    }

    private fun showTutorialOverlay() {
        // The coach mark points at the btn_go_to_ichiba view; tapping it or outside closes the
        // popup.
        val root = window.decorView.rootView
        val builder = CoachMarkPopup.Builder(this, root, resources.getString(R.string.tutorial_message_go_to_ichiba))
        val target = findViewById<View>(R.id.btn_go_to_ichiba)
        tutorialDialog = builder.setTarget(target)
            .setOnTargetClickListener { tutorialDialog?.dismiss() }
            .setOnOutsideClickListener { tutorialDialog?.dismiss() }
            .setMargin(4)
            .setPadding(8)
            .setTextSizeSp(16)
            .build()
        tutorialDialog?.show()
    }

    private fun addCommentView(comment: CommentModel, position: Int) {
        // Inflated with attachToRoot false and added below, so the position controls where it
        // goes.
        val commentBinding = DataBindingUtil.inflate<CellDetailCommentBinding>(
            LayoutInflater.from(this),
            R.layout.cell_detail_comment,
            binding.llRecentComments,
            false
        )
        // The comment id tag is what removeComment searches for.
        commentBinding.root.setTag(R.id.tag_collect_detail_comment_id, comment.id)

        // Position 0 inserts the comment at the top, otherwise it is appended
        if (position == 0) {
            // Position 0 puts the comment on top; any other value appends it.
            binding.llRecentComments.addView(commentBinding.root, 0)
        } else {
            binding.llRecentComments.addView(commentBinding.root)
        }
        if (comment.user != null) {
            bindUserImage(commentBinding.commenterImage, comment.user!!)
            commentBinding.commenterName.text = comment.user!!.fullname
        }
        commentBinding.commentContent.setExpandableText(comment.content)

        // The delete button shows only for a signed-in user's own comments, compared by
        // currentUser's id.
        if (authManager.isAuthenticated()) {
            if (comment.user != null && comment.user?.id == currentUser.id) {
                commentBinding.deleteCommentButton.visibility = View.VISIBLE
                setAction(
                    commentBinding.deleteCommentButton,
                    ActionType.DeleteComment,
                    R.id.tag_collect_detail_comment_id,
                    comment.id,
                    this
                )
            } else {
                commentBinding.deleteCommentButton.visibility = View.GONE
            }
        } else {
            commentBinding.deleteCommentButton.visibility = View.GONE
        }
        // Only a comment added on top marks the result as DATA_CHANGE, but setResult runs for
        // every comment with the intent's current extras.
        if (position == 0) {
            intent.putExtra("CollectDetailActivityresult", ResultType.DATA_CHANGE)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    fun observeLikeClicks() {
        // skipInitialValue ignores the state at subscription time, and throttleFirst passes only
        // the first toggle in each one-second window.
        likeDisposable = ToggleEvents.checkedChanges(binding.footer.btnLike)
            .skipInitialValue()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe { checked: Boolean ->
                if (!authManager.isAuthenticated()) {
                    // A signed-out toggle is undone and login starts with the like login type.
                    setLikeChecked(false)
                    val loginRequest = ActionBuilder.create()
                        .activity(this)
                        .loginType(LoginRequest.LoginType.like)
                        .build()
                    loginRequest.setOrigin("other")
                    loginRequest.startLogin()
                } else {
                    // Checked means like and unchecked means unlike; each has a callback that
                    // reverts the button on failure.
                    if (checked) {
                        likeCollect()
                    } else {
                        unlikeCollect()
                    }
                }
            }
    }

    private fun addLikedUser(container: LinearLayout, userModel: UserModel?, isLast: Boolean) {
        // A null user adds nothing; a user without an avatar URL gets the default profile image.
        userModel?.let { user ->
            val imageUrl = user.profile?.imageAvatar?.url.takeIf {
                user.profile?.imageAvatar?.url != null
            }

            addLikedUserImage(container, user.id, user.fullname, imageUrl, isLast)
        }
    }

    private fun addLikedUserImage(
        container: LinearLayout,
        userId: Long?,
        userFullName: String?,
        userImageUrl: String?,
        isLast: Boolean
    ) {
        val res = resources
        // Sizes and margins come from dimension resources; the last avatar has no right margin so
        // the row ends flush.
        val imageSize = res.getDimension(R.dimen.image_size_collect_detail_user).toInt()
        val marginShort = res.getDimension(R.dimen.margin_tiny).toInt()
        val marginBottom = res.getDimension(R.dimen.margin_small).toInt()
        val marginLong = res.getDimension(R.dimen.margin_medium).toInt()

        val cir = CircleImageView(this)
        if (isLast) {
            cir.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize).apply {
                setMargins(0, marginShort, 0, marginBottom)
            }
        } else {
            cir.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize).apply {
                setMargins(0, marginShort, marginLong, marginBottom)
            }
        }
        // Also makes the avatar a link to that user's room.
        loadSizedUserImage(cir, userId, userFullName, userImageUrl, imageSize)
        container.addView(cir)
    }

    private fun bindCollect(collect: CollectModel) {
        // A collect arriving while the activity is finishing is not bound.
        if (isFinishing) return

        // When the view model asks for it, the item is opened at once, as if the go-to button had
        // been tapped.
        if (viewModel.shouldOpenItemOnLoad) {
            presenter.onGoToIchibaClicked()
        }

        // Sets the item name as title only when the action bar exists and has no title yet, so a
        // title from the intent is kept.
        ActionBarHelper.from(this).filter { it != null }
            .filter { TextUtils.isEmpty(it.title) }
            .ifPresent {
                it.title = (collect.item?.name ?: "")
            }

        // Display nestedScrollView
        binding.scrollView.run {
            // The scroll view is shown only now; each scroll asks the presenter to check both
            // lists for impressions.
            visibility = View.VISIBLE
            setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
                presenter.checkRecommendItemsImpression()
                presenter.checkOtherItemsImpression()
            }
        }

        // Enable image click listener
        bindImages(true)
        // Header, content, liked users and comments are bound before the footer.
        bindCollectInfoUser()
        bindCollectContent(collect)
        bindLikedUsers()
        bindCommentSection()

        // The footer must be bound first, because the tutorial below is shown only when the go-to
        // button has been enabled by bindGoToIchibaButton.
        bindFooter()

        // First time entering this screen
        if (sharedPreferences.getBoolean("collect_details_first_launch", true) &&
            findViewById<View>(R.id.btn_go_to_ichiba).isEnabled
        ) {
            showGoToIchibaTutorial()
        }
    }

    override fun removeComment(commentId: Long) {
        // Only the first view whose tag is a Long equal to the id is removed; no match changes
        // nothing.
        val container: ViewGroup = binding.llRecentComments
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            val tag = child.getTag(R.id.tag_collect_detail_comment_id)
            if (tag is Long && tag == commentId) {
                container.removeView(child)
                return
            }
        }
    }

    companion object {
        /**
         * Returns true and passes the data on only for request code 9125 with RESULT_OK and a
         * DATA_CHANGE result extra; anything else returns false without calling back.
         */
        val HANDLER: ActivityResultDispatcher<Intent> = object : ActivityResultDispatcher<Intent>() {
            override fun handleResult(
                requestCode: Int,
                resultCode: Int,
                data: Intent?,
                resultCallback: ResultCallback<Intent>?
            ): Boolean {
                if (requestCode != 9125) {
                    return false
                }
                if (resultCode != Activity.RESULT_OK) {
                    return false
                }

                @Suppress("DEPRECATION")
                val result = data?.extras?.get("CollectDetailActivityresult") as? ResultType
                if (result == ResultType.DATA_CHANGE) {
                    resultCallback?.accept(data)
                    return true
                }
                return false
            }
        }

        fun createIntent(ctx: Context, id: Long, isMyCollect: Boolean): Intent {
            // Opens the detail screen with no title extra.
            return createIntent(ctx, id, null, isMyCollect)
        }

        fun createIntent(ctx: Context, id: Long, name: String?, isMyCollect: Boolean): Intent {
            // The title extra is added only for a non-null name; without it the screen leaves the
            // title empty until bindCollect sets the item name.
            return Intent(ctx, CollectDetailActivity::class.java).apply {
                putExtra("CollectDetailActivitycollect-id", id)
                if (name != null) {
                    putExtra("CollectDetailActivitycollect-title", name)
                }
                putExtra("CollectDetailActivitymy-collect", isMyCollect)
            }
        }

        /*
         * This method also passes in tracking information for Raltano image search
         */
        fun createIntent(
            ctx: Context,
            id: Long,
            name: String?,
            isMyCollect: Boolean,
            isPinned: Boolean? = null,
            imageSearchTrackingModel: RaltanoImageSearchTrackingParams? = null
        ): Intent {
            // The tracking extra and the pinned bundle are added only when given, so
            // contentViewCreated reads null for each one that is left out.
            return createIntent(ctx, id, name, isMyCollect).apply {
                imageSearchTrackingModel?.let { putExtra("CollectDetailActivityvisenze-tracking", it) }
                isPinned?.let {
                    putExtra(
                        "CollectDetailActivityis-pinned-bundle",
                        Bundle().apply { putBoolean("CollectDetailActivityis-pinned", it) }
                    )
                }
            }
        }
    }
}
