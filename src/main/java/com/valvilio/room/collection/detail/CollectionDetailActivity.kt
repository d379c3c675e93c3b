/*
 * Shows one collection: a header with its title, about text, owner, like state and counts, above a
 * two-column staggered grid of its collects that loads more pages as the user scrolls.
 * contentViewCreated reads the launch extras, builds the recycler view, wires header taps and the
 * like toggle to the presenter, and calls presenter.init last; the presenter answers through the
 * CollectView3 methods to fill the feed, show dialogs or open other screens. EventBus events
 * update matching collects in place or reload the detail. Several paths write DATA_CHANGE into the
 * activity's intent and set it as an OK result, which the companion's HANDLER turns into a
 * callback for the caller.
 */
package com.valvilio.room.collection.detail

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.comment.CommentListActivity
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collect.CollectAdapterBuilder
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.common.view.CoreImageWidget
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.utils.URLSpanNoUnderline
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionBuilder
import unnamed.ActivityResultDispatcher
import unnamed.CollectCommentCountEvent
import unnamed.CollectHolder
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import unnamed.CollectModelUpdateEvent
import com.valvilio.room.collect.CollectUtil
import unnamed.CollectRemovedEvent
import unnamed.CollectSavedEvent
import com.valvilio.room.search.HashTagUtil
import unnamed.CollectView3
import com.valvilio.room.databinding.CollectionDetailActivityBinding
import unnamed.CollectionDetailContract
import com.valvilio.room.databinding.CollectionDetailHeaderBinding
import unnamed.CollectionViewModel
import unnamed.HeaderFooterAdapter
import unnamed.EndlessScrollHelper
import unnamed.LoginRequest
import unnamed.ResourceProvider
import unnamed.ResultCallback
import unnamed.ShareIntentHelper
import unnamed.UserWrapper
import unnamed.VoidCallback
import com.valvilio.room.common.view.setOnSingleClickListener

/**
 * Registers with eventBus in createContentView and unregisters in onDestroy, so the onEvent
 * handlers only run between those two calls.
 */
@StabilityInferred(parameters = 0)
class CollectionDetailActivity : CoreActivity<CollectionDetailContract, CollectionViewModel>(),
    CollectView3 {
    /**
     * Stored under the "CollectionDetailActivityresult" extra, and HANDLER only calls back for
     * DATA_CHANGE. This class never writes NO_CHANGE.
     */
    enum class ResultCode {
        DATA_CHANGE,
        NO_CHANGE
    }

    lateinit var binding: CollectionDetailActivityBinding
    lateinit var headerBinding: CollectionDetailHeaderBinding
    /**
     * Stays 0 when no extras were passed, because readIntentExtras only overwrites it when the
     * bundle exists. The event handlers compare incoming collection ids against this value.
     */
    private var collectionId: Long = 0
    private var collectionTitle: String? = null

    @Inject
    lateinit var androidResource: ResourceProvider

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var positionHelper: EndlessScrollHelper
    private lateinit var collectAdapter: CollectAdapter
    lateinit var hashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
    private var footerView: View? = null

    /**
     * Injection runs at construction, so androidResource and eventBus are set before
     * createContentView registers with eventBus or binds the header.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    public override fun getViewModelClass(): Class<CollectionViewModel> {
        return CollectionViewModel::class.java
    }

    public override fun createPresenter(): CollectionDetailContract {
        return CollectionDetailPresenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectionLikeEvent) {
        // The non-null check comes first so an id-less collection is never compared. Only this
        // collection's like events update the view model; the isLiked change then reaches the
        // toggle through the property callback set in contentViewCreated.
        if (e.collection.getId() != null && e.collection.getId() == collectionId) {
            viewModel.likeCount = e.collection.likes
            viewModel.isLiked = e.collection.isLiked
            // Extras go into the activity's own intent, which is then passed to setResult. Each
            // later event therefore adds to the same result, and the like state is returned
            // together with DATA_CHANGE.
            getIntent().putExtra("CollectionDetailActivityresult", ResultCode.DATA_CHANGE)
            getIntent().putExtra("CollectionDetailActivityis-like", e.collection.isLiked)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectCommentCountEvent) {
        if (e.collection.getId() != null && e.collection.getId() == collectionId) {
            getIntent().putExtra("CollectionDetailActivityresult", ResultCode.DATA_CHANGE)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectRemovedEvent) {
        // Skips adapter work for events that arrive while the activity is closing.
        if (isFinishing) return

        // indexOf gives -1 when the collect is not in the grid; the result is still marked as
        // changed in that case.
        val idx: Int = collectAdapter.indexOf(event.collect)
        if (idx != -1) {
            collectAdapter.items[idx] = event.collect
            collectAdapter.notifyItemChanged(idx)
        }

        getIntent().putExtra("CollectionDetailActivityresult", ResultCode.DATA_CHANGE)
        setResult(Activity.RESULT_OK, intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectSavedEvent) {
        if (isFinishing) return

        val idx: Int = collectAdapter.indexOf(event.collect)
        if (idx != -1) {
            collectAdapter.items[idx] = event.collect
            collectAdapter.notifyItemChanged(idx)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectModelUpdateEvent) {
        if (isFinishing) return
        // Reloads the whole collection detail for any collect update, unlike the other handlers,
        // which patch a single row.
        presenter.loadCollectionDetail(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectHolder) {
        if (isFinishing) return

        val idx: Int = collectAdapter.indexOf(event.collect)
        if (idx != -1) {
            collectAdapter.items[idx] = event.collect
            collectAdapter.notifyItemChanged(idx)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserWrapper) {
        // There is no id check here, so any UserWrapper event posted while registered replaces the
        // header's avatar and name. R.drawable.user_profile is passed with the avatar url to the
        // image model.
        val mUser: UserModel = event.user
        viewModel.profileImage = CoreImageWidget.ImageModel(
            mUser.profile.imageAvatar.url,
            R.drawable.user_profile
        )
        viewModel.profileName = mUser.fullname
    }

    private fun readIntentExtras() {
        val extras: Bundle? = getIntent().extras
        if (extras != null) {
            // Bundle.getLong returns 0 when the key is missing, and getString returns null, which
            // leaves the title unset.
            collectionId = extras.getLong("CollectionDetailActivitycollection-id")
            collectionTitle = extras.getString("CollectionDetailActivitycollection-title")
        }
    }

    private fun setLikeChecked(isLike: Boolean) {
        // The toggle's listener is kept in its tag (set in contentViewCreated) so it can be
        // detached here. Setting isChecked from the view model therefore never calls
        // presenter.onLikeToggled. The tag must be set before this runs, because a null tag fails the
        // cast.
        val onCheckedListener = headerBinding.includeLikeButton.likeCheckBox.getTag() as CompoundButton.OnCheckedChangeListener
        headerBinding.includeLikeButton.likeCheckBox.setOnCheckedChangeListener(null)
        headerBinding.includeLikeButton.likeCheckBox.isChecked = isLike
        headerBinding.includeLikeButton.likeCheckBox.setOnCheckedChangeListener(onCheckedListener)
    }

    /**
     * Wraps collectAdapter in a HeaderFooterAdapter whose header is headerBinding's root. It must
     * run before anything that touches headerBinding or collectAdapter, so contentViewCreated
     * calls it before wiring the header listeners.
     */
    fun setupRecyclerView() {
        collectAdapter = CollectAdapterBuilder.builder()
            .setActivity(this)
            .setShowShareButton(true)
            .setTransformFilter(HashTagUtil.FEED_FILTER)
            .setUrlSpanClickListener(hashTagClickListener)
            .setLikeClickListener(object : CollectAdapter.OnLikeClickListener {
                override fun onLikeClicked(isLiked: Boolean, collect: CollectModel, isBundled: Boolean) {
                    presenter.onLikeStateChanged(isLiked, collect, isBundled)
                }
            })
            .setShowImages(true)
            .build()

        val headerAdapter = HeaderFooterAdapter(collectAdapter)



        // Inflated with attachToRoot false because the HeaderFooterAdapter, not the parent, adds
        // it. Its visibility then follows viewModel.isLoadingMore.
        val footer: View =
            LayoutInflater.from(this).inflate(R.layout.footer_loading, binding.recyclerView, false)
        footerView = footer
        footer.setOnClickListener(null)

        //the footer is made clickable so taps on it are consumed
        headerAdapter.setFooter(footer)


        // The header is bound to the same view model as the activity layout, so header fields
        // follow view model changes without manual updates.
        headerBinding = CollectionDetailHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
        headerBinding.setViewModel(viewModel)
        headerBinding.setResourceProvider(androidResource)

        headerAdapter.setHeader(headerBinding.getRoot())

        binding.recyclerView.setLayoutManager(
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        )


        positionHelper = EndlessScrollHelper(binding.recyclerView)

        binding.recyclerView.setAdapter(headerAdapter)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Hides the loading footer once scrolling stops and no page load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoadingMore) {
                    if (footerView != null) {
                        footerView!!.visibility= View.GONE
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page when the last visible position is within 5 of the adapter's
                // item count. Example: with 20 items, a last visible position of 15 gives 20 >= 20
                // and triggers a load, while 14 gives 19 and does not.
                val position: Int = positionHelper.lastVisiblePosition + 5

                if (position >= collectAdapter.itemCount
                    && !viewModel.isLoadingMore && viewModel.enabled
                ) {
                    // An empty grid never starts paging here, so the first page has to come
                    // through the presenter.
                    if (collectAdapter.itemCount != 0) {
                        // Set before the call so that further scroll callbacks skip loading until
                        // the flag is cleared.
                        viewModel.isLoadingMore = true
                        presenter.loadPage(true)
                    }
                }
            }
        })
    }

    override fun showUser(userModel: UserModel) {
        startActivity(MyRoomActivity.createIntent(this, userModel))
    }

    override fun showEditCollection(collection: CollectionModel) {
        val intent = EditCollectionActivity.createIntentWithCollection(this, collection)
        startActivityForResult(intent, EditCollectionActivity.REQUEST_CODE)
    }

    override fun showCollect(collectModel: CollectModel) {
        CollectUtil.startCollect(this, collectModel)
    }


    override fun showMessage(@StringRes message: Int, onOkClicked: () -> Unit) {
        // If dialogHelper is null, no dialog is shown and onOkClicked is never invoked.
        val callback: VoidCallback = VoidCallback { onOkClicked.invoke() }
        dialogHelper?.showErrorDialog(this.getString(message), callback)
    }

    override fun updateLike(collection: CollectionModel, afterLoginAction: LoginRequest.LoginType) {
        // Builds a login action that carries this collection and the requested login type, with
        // origin "other", and starts it.
        val loginAction = ActionBuilder.create()
            .activity(this)
            .collection(collection)
            .loginType(afterLoginAction)
            .build()
        loginAction.setOrigin("other")
        loginAction.startLogin()
    }

    override fun contentViewCreated() {
        // Order matters here. Extras are read first so that collectionId and the title are set;
        // setupRecyclerView creates headerBinding before its listeners are wired; and
        // presenter.init runs only after every view and listener exists.
        readIntentExtras()

        viewModel.timestamp = collectionId
        // Writes the id back into the intent, so the extra is present even when the activity was
        // launched without it; in that case its value is 0.
        getIntent().putExtra("CollectionDetailActivitycollection-id", collectionId)


        hashTagClickListener = object : URLSpanNoUnderline.UrlSpanClickListener {
            override fun onUrlSpanClicked(uri: Uri) {
                SearchActivity
                    .startActionView(this@CollectionDetailActivity, uri) { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
            }
        }

        // A null title leaves the activity's default title in place.
        collectionTitle?.let { setTitle(it) }


        addMenuItemClickListener(R.id.abtn_share) {
            presenter.onShareClick()
        }
        setupRecyclerView()


        headerBinding.btnEditCollection.setOnSingleClickListener {
            presenter.onEditClick()
        }
        headerBinding.tvCollectionCommentCount.setOnSingleClickListener {
            presenter.onCommentClick()
        }

        headerBinding.llUserContainer.setOnSingleClickListener {
            presenter.onOwnerClick()
        }

        headerBinding.tvCollectionLikeCount.setOnSingleClickListener {
            presenter.onLikeUsersClick()
        }
        headerBinding.includeLikeButton.likeLayout.setOnSingleClickListener {
            // Tapping the surrounding layout flips the checkbox, which fires onCheckedListener and
            // through it presenter.onLikeToggled.
            headerBinding.includeLikeButton.likeCheckBox.isChecked = !headerBinding.includeLikeButton.likeCheckBox.isChecked
        }
        val onCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean -> presenter.onLikeToggled(isChecked) }
        headerBinding.includeLikeButton.likeCheckBox.setOnCheckedChangeListener(onCheckedListener)
        // The tag holds the same listener so that setLikeChecked can detach and restore it. It
        // must be set before the property callback below can call setLikeChecked.
        headerBinding.includeLikeButton.likeCheckBox.setTag(onCheckedListener)
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // 32: liked state, 33: loading-more state
                if (propertyId == 32) {
                    setLikeChecked(viewModel.isLiked)
                } else if (propertyId == 33) {
                    footerView?.visibility= if (viewModel.isLoadingMore) View.VISIBLE else View.GONE
                }
            }
        })
        presenter.init()
    }


    override fun createContentView(): View {
        this.eventBus.register(this)
        binding = CollectionDetailActivityBinding.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        return binding.getRoot()
    }


    /**
     * When appending, only the new range is announced: with 20 items and 10 new ones, the call is
     * notifyItemRangeInserted(20, 10). When replacing, the list is copied into a mutable list and
     * every row is redrawn.
     */
    override fun showFeed(isAppend: Boolean, collectFeedModels: List<CollectModel>) {
        if (isAppend) {
            val itemCount: Int = collectAdapter.itemCount
            collectAdapter.items.addAll(collectFeedModels)
            collectAdapter.notifyItemRangeInserted(itemCount, collectFeedModels.size)
        } else {
            collectAdapter.setItems(collectFeedModels.toMutableList())
            collectAdapter.notifyDataSetChanged()
        }
    }

    override fun showCommentInfo(id: Long, commentCount: Int, canComment: Boolean, user: UserModel?) {
        val intent = CommentListActivity.createIntent(this, id, commentCount, canComment, user)
        startActivityForResult(intent, 2823)
    }


    override fun showLoading() {
            // Sets the plain title first and linkifies hashtags only when the title contains one,
            // so clicks go to hashTagClickListener.
            headerBinding.tvCollectionName.text = viewModel.collectionTitle
            if (HashTagUtil.containsHashTag(viewModel.collectionTitle)) {
                HashTagUtil.linkifyHashTags(
                    headerBinding.tvCollectionName,
                    HashTagUtil.FEED_FILTER,
                    hashTagClickListener
                )
            }

        // The linkify step runs in the callback after the expandable text is set, reading the
        // view's current text; a null text is treated as empty. It uses a new UrlClickListener,
        // not hashTagClickListener, but both open SearchActivity the same way.
        headerBinding.tvCollectionAbout.setExpandableText(viewModel.about) {
            if (HashTagUtil.containsHashTag(
                    (headerBinding.tvCollectionAbout.text ?: "")
                        .toString()
                )
            ) {
                HashTagUtil.linkifyHashTags(
                    headerBinding.tvCollectionAbout,
                    HashTagUtil.FEED_FILTER,
                    UrlClickListener(this@CollectionDetailActivity)
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_button, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Holds a reference to the activity and routes hashtag clicks to SearchActivity, starting the
     * result through that activity.
     */
    class UrlClickListener(private val activity: CollectionDetailActivity) : URLSpanNoUnderline.UrlSpanClickListener {
        override fun onUrlSpanClicked(uri: Uri) {
            SearchActivity
                .startActionView(activity, uri) { intent, requestCode -> activity.startActivityForResult(intent, requestCode) }
        }
    }

    override fun onDestroy() {
        this.eventBus.unregister(this)
        super.onDestroy()
    }

    override fun hideLoading() {
        // Marks the result as changed whenever loading ends, whether or not any data changed.
        getIntent().putExtra("CollectionDetailActivityresult", ResultCode.DATA_CHANGE)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun openUrl(url: String) {
        startActivity(ShareIntentHelper.createShareIntent(this, url))
    }

    override fun openUserList(userId: Long, type: UserListAdapter.ListType, userType: String, collectionId: Long?) {
        startActivity(
            UserListActivity.createIntent(
                this,
                userId,
                type,
                userType,
                collectionId
            )
        )
    }


    override fun getPgn(): String {
        return "collectiondetail"
    }

    override fun getSsc(): String {
        return "collectiondetail"
    }

    companion object {
        /**
         * Public read-only access to resultHandler, so callers can pass it results from this
         * screen.
         */
        val HANDLER: ActivityResultDispatcher<Intent?>
            get() = resultHandler
        private val resultHandler: ActivityResultDispatcher<Intent?> =
            object : ActivityResultDispatcher<Intent?>() {
                override fun handleResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?,
                    resultCallback: ResultCallback<Intent?>?,
                ): Boolean {
                    // Handles only request code 6547 with RESULT_OK and returns false for anything
                    // else.
                    if (requestCode != 6547) return false
                    if (resultCode != (Activity.RESULT_OK)) return false
                    // A missing extra or a null Intent gives null here, which falls through to
                    // false.
                    val resultSpecified = data?.extras?.get("CollectionDetailActivityresult") as ResultCode?

                    if (resultSpecified === ResultCode.DATA_CHANGE) {
                        // The callback receives null, not the returned Intent, so the caller
                        // learns only that something changed.
                        resultCallback?.accept(null)
                        return true
                    }
                    return false
                }
            }


        /**
         * Uses the same extra keys that readIntentExtras reads. A null title is stored as is and
         * leaves the default title in place.
         */
        fun createLaunchIntent(ctx: Context, id: Long, title: String?): Intent {
            val intent: Intent = Intent(ctx, CollectionDetailActivity::class.java)
            intent.putExtra("CollectionDetailActivitycollection-id", id)
            intent.putExtra("CollectionDetailActivitycollection-title", title)
            return intent
        }
    }
}
