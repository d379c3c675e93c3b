/*
 * Displays one coordinate, either as a full detail screen or as a reduced preview inside the edit
 * flow, and hands user actions to a CoordinateDetailContract presenter. Display data comes from
 * CoordinateViewModel LiveData observed in initViewModel, and private extension functions in the
 * companion copy it into the data-bound layout. The presenter handles one-off actions such as
 * posting and deleting comments, deleting the coordinate, sharing and navigation. initData must
 * run before setupView and initViewModel, because it builds the adapters, the item decorator and
 * the shared view model they use. EventBus events update the like state, the related list and the
 * author header in place, and extras on the host activity's intent report changes back to the
 * caller.
 */
package com.valvilio.room.coordinate.detail.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.detail.recommend.RecommendItemAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapterBuilder
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.detail.items.CoordinateItemAdapter
import com.valvilio.room.coordinate.edit.CoordinateBaseFragment
import com.valvilio.room.databinding.CellDetailCommentBinding
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.utils.ViewUtils
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.search.HashTagUtil
import unnamed.CoordinateDetailBinding
import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import unnamed.CoordinateDetailContract
import unnamed.CoordinateSavedEvent
import unnamed.CoordinateView
import unnamed.DateFormatter
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import unnamed.NumberFormatter
import unnamed.PunchHoleCoachMark
import unnamed.SessionManager
import unnamed.TooltipPopup
import unnamed.UserWrapper
import unnamed.VoidCallback

/**
 * A fragment representing a single Coordinate detail screen.
 */
@FragmentWithArgs
class CoordinateFragment : CoordinateBaseFragment<CoordinateDetailContract, CoordinateViewModel>(),
        CoordinateView, CoordinatesAdapter.OnCoordinateListener, RecommendItemAdapter.OnItemClickedListener {

    override fun createPresenter(): CoordinateDetailContract {
        // The presenter gets this fragment as its CoordinateView, so it calls the update and
        // navigation methods below.
        return CoordinateDetailPresenter(requireContext(), this)
    }

    /**
     * Filled by RoomApp.netComponent.inject in contentViewCreated; reading it before then throws
     * because it is lateinit.
     */
    @Inject
    internal lateinit var eventBus: EventBus

    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    internal lateinit var authManager: SessionManager

    /**
     * Kept in a field so that both tutorial click handlers can dismiss the same popup; it stays
     * null until showTutorial has built one.
     */
    private var tutorialGuide: TooltipPopup? = null

    /**
     * Fragment argument that initData copies into viewModel.displayMode; every later mode check
     * reads the view model, not this field.
     */
    @JvmField
    @Arg
    var screenType = ScreenType.DETAIL

    enum class ScreenType {
        DETAIL, PREVIEW
    }

    override fun getViewModelClass() = CoordinateViewModel::class.java
    override fun getSsc(): String = "coordinate"
    /**
     * The page name depends on the mode, so it is only valid after initData has set
     * viewModel.displayMode.
     */
    override fun getPgn() =
        if (viewModel.displayMode == ScreenType.PREVIEW) "coordinate_preview" else "coordinate_detail"


    /**
     * Assigned in createContentView; every view access in this class goes through it.
     */
    internal lateinit var binding: CoordinateDetailBinding
    private lateinit var itemAdapter: CoordinateItemAdapter
    private lateinit var recommendItemAdapter: RecommendItemAdapter
    private lateinit var coordinatesAdapter: CoordinatesAdapter
    private lateinit var itemDecorator: RecyclerView.ItemDecoration
    /**
     * Tracks whether tag views currently sit over the top image, so a tap on the tag container can
     * toggle them.
     */
    private var tagsShown = false

    @Inject
    internal lateinit var resource: Resources

    @Inject
    internal lateinit var sharedPreferences: SharedPreferences

    /**
     * Fragment argument copied into viewModel.coordinateId in initData; onCoordinateChanged and
     * onCoordinateStateChanged return that id to the caller.
     */
    @Arg
    @JvmField
    var uuid: String? = null

    override fun createContentView(): View {
        // Inflated with no parent and not attached, so the base class decides where the returned
        // root goes.
        binding = CoordinateDetailBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    override fun contentViewCreated() {
        // Injection must come first, because the next lines use eventBus.
        RoomApp.netComponent.inject(this)
        // EventBus throws if the same subscriber registers twice, so unregistering first allows
        // this method to run again without failing. onDestroy removes the registration.
        eventBus.unregister(this)
        eventBus.register(this)
        // The presenter starts only after injection and registration, so any events it triggers
        // are already received here.
        presenter.init()
    }

    override fun setupView() {
        // In preview the comment, like and release-date sections are hidden, leaving only the
        // outfit content.
        if (viewModel.displayMode == ScreenType.PREVIEW) {
            binding.dividerBelowItems.visibility = View.GONE
            binding.rlLikesArrow.visibility = View.GONE
            binding.rlDivisorLine.visibility = View.GONE
            binding.rlLikesArrow.visibility = View.GONE
            binding.rlRecentCommentsCount.visibility = View.GONE
            binding.llNewComment.visibility = View.GONE
            binding.llRecentComments.visibility = View.GONE
            binding.llDivisorLine.visibility = View.GONE
            binding.llLoadMoreComments.visibility = View.GONE
            binding.tvReleaseDate.visibility = View.GONE
        }
        binding.scrollView.visibility = View.VISIBLE
        // Every scroll change calls showCommentList and then showEmptyState on the presenter, so
        // the presenter can decide what to do when lazily placed sections scroll into view.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            presenter.showCommentList()
            presenter.showEmptyState()
        })
        setupCoordinateItemsList()
        setupRecommendList()
        setupRelatedList()
        binding.llCoordinateDetailHeader.setOnClickListener {
            // Passes whatever author the view model holds at tap time, which is null before the
            // author has loaded.
            presenter.showUserProfile(viewModel.authorLiveData.value)
        }
        binding.rlLikesArrow.setOnClickListener { presenter.showError() }
        // Swaps the "load more" label for a progress bar; showComments hides the bar again after
        // the next batch of comments arrives.
        binding.llLoadMoreComments.setOnClickListener {
            binding.tvLoadMoreComments.visibility = View.GONE
            binding.pbLoadMoreComments.visibility = View.VISIBLE
            presenter.showLikeState()
        }
        binding.rlImageTagContainer.setOnClickListener {
            val tags = viewModel.tags
            // Tapping does nothing when the coordinate has no tags. Otherwise each tap flips
            // between adding and removing the tag views and tells the presenter whether follow is
            // visible.
            if (tags != null && tags.isNotEmpty()) {
                if (tagsShown) {
                    removeTags()
                    presenter.setFollowVisible(false)
                } else {
                    addTags(tags)
                    presenter.setFollowVisible(true)
                }
            }
        }

        binding.llFooter.llLikeButtons.setOnClickListener {
            presenter.showFollowers()
        }
        binding.llFooter.btnDeleteCoordinate.setOnClickListener { presenter.onCoordinateDeleteRequested() }
        binding.llFooter.btnEditCoordinate.setOnClickListener{ presenter.showRetry() }
        binding.llFooter.btnPostCoordinate.setOnClickListener { presenter.postCoordinate() }
        binding.llFooter.btnGoToCoordinateItems.setOnClickListener { presenter.showCoordinateList() }
        // Hidden during setup; updateFooterButtons makes it visible again once the author is
        // known.
        binding.llFooter.llCommentsButton.visibility = View.GONE
    }

    /**
     * isLoginUser is true only when the signed-in user is the author. Example: a detail screen
     * viewed by a stranger shows the like buttons and hides follow, while the author sees follow
     * and no like buttons. In preview both are hidden and the preview buttons are shown.
     */
    override fun updateFooterButtons(isLoginUser: Boolean) {
        val preview = viewModel.displayMode == ScreenType.PREVIEW
        binding.llCoordinateDetailHeader.visibility = if (preview) View.GONE else View.VISIBLE
        binding.llIconsAndCounts.visibility = if (preview) View.GONE else View.VISIBLE

        val showFollow = !preview && isLoginUser

        binding.llFooter.llPreviewButtons.visibility = if (preview) View.VISIBLE else View.GONE
        binding.llFooter.btnFollow.visibility = if (showFollow) View.VISIBLE else View.GONE
        binding.llFooter.llLikeButtons.visibility = if (preview || isLoginUser) View.GONE else View.VISIBLE
        binding.llFooter.llCommentsButton.visibility = View.VISIBLE
    }

    fun setupCoordinateItemsList() {
        with(binding.llCoordinateItems) {
            itemsContainer.visibility = View.GONE
            with(itemsRecyclerView) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // itemAdapter and itemDecorator are lateinit values set in initData, so calling
                // this before initData throws.
                adapter = itemAdapter
                addItemDecoration(itemDecorator)
            }
        }
    }

    fun setupRecommendList() {
        with(binding.llRecommendItems) {
            recommendContainer.visibility = View.GONE
            with(recommendRecyclerView) {
                adapter = recommendItemAdapter
                // The same decorator instance also spaces the coordinate items list. It keeps no
                // state apart from its spacing, so both lists can share it.
                addItemDecoration(itemDecorator)
            }
        }
    }

    fun setupRelatedList() {
        with(binding.rvRelatedCoordinates) {
            visibility = View.GONE
            // Related coordinates appear in a vertical staggered grid of two columns.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = coordinatesAdapter
        }
    }

    override fun initData() {
        viewModel.apply {
            // The mode and id arguments move into the view model here, which survives
            // configuration changes, and are read from there afterwards.
            displayMode = screenType
            coordinateId = uuid

            sharedViewModel = getEditCoordinateViewModel()
            // If the shared edit view model already holds a coordinate, for example while
            // previewing an edit, it is bound straight away instead of waiting for a load.
            sharedViewModel.coordinate?.let(viewModel::bindCoordinate)
        }

        itemAdapter = CoordinateItemAdapter(requireActivity(), (screenType == ScreenType.PREVIEW), null, UserModel.UserType.member, goToIchibaListener)
        recommendItemAdapter = RecommendItemAdapter(requireContext(), this)

        coordinatesAdapter = CoordinatesAdapterBuilder.builder()
                .setActivity(activity)
                .setFragment(this)
                .setEnabled(false)
                .setMultiSelect(false)
                .setUserId(viewModel.currentUserLiveData.value?.id ?: -1L)
                .setListener(this)
                .build()

        // Tags are only shown on this screen, so clicks are forwarded to the presenter and delete
        // or move callbacks do nothing.
        viewModel.tagChangeListener = object : TagView.TagChangeListener {
            override fun onTagClicked(tagModel: TagModel, isTagEdited: Boolean) {
                presenter.showTag(tagModel)
            }

            override fun onTagDeleted(tagModel: TagModel) {
            }

            override fun onTagMoved(tagModel: TagModel, newPosition: Pair<Float, Float>) {
            }
        }

        // Puts a full spacing at the outer edges and half a spacing between neighbours. With
        // spacing 8 px, the first item gets left 8 and right 4, middle items get 4 and 4, and the
        // last gets 4 and 8, so every gap between items adds up to 8. A one-item list matches the
        // first branch only, and a view with no adapter position falls into the else branch.
        itemDecorator = object : RecyclerView.ItemDecoration() {

            // Read once when the decorator is created in initData, which needs resource to be
            // injected already.
            private val spacing = resource.getDimensionPixelSize(R.dimen.spacing_small)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                when {
                    itemPosition == 0 -> {
                        outRect.left = spacing
                        outRect.right = spacing / 2
                    }
                    // The !! relies on the adapter being set before the decorator is added, which
                    // is the order both setup methods use.
                    itemPosition == parent.adapter!!.itemCount - 1 -> {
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
    }

    /**
     * Property initializers run when the fragment is constructed, so the listener already exists
     * when initData passes it to CoordinateItemAdapter. presenter is read only when a click
     * happens.
     */
    private val goToIchibaListener = object : CoordinateItemAdapter.GoToIchibaListener {
        override fun onGoToIchibaClicked(userType: UserModel.UserType, affUrl: String, itemUrl: String
                                         , itemKey: String, isAffiliate: Boolean, isFromRecommend: Boolean, isFromCoordinate: Boolean, webViewTitle: String, isItemDeleted: Boolean) {
            presenter.openItemDetail(userType, affUrl, itemUrl, itemKey, isAffiliate, isFromRecommend, isFromCoordinate, webViewTitle, isItemDeleted)
        }


    }

    override fun showErrorDialog(message: String, yesCallback: VoidCallback?) {
        // With no dialogHelper the message is silently dropped.
        if (dialogHelper != null) {
            dialogHelper!!.showErrorDialog(message, yesCallback)
        }
    }

    override fun showErrorDialog(message: Int, yesCallback: VoidCallback?) {
        // Resolves the string resource first, then follows the same path as the String overload.
        if (dialogHelper != null) {
            dialogHelper!!.showErrorDialog(getString(message), yesCallback)
        }
    }

    /**
     * Each observer is tied to the fragment's lifecycle and calls one companion updater.
     * sharedViewModel must already be set by initData before this runs.
     */
    override fun initViewModel() {
        viewModel.apply {
            sharedViewModel.stepLiveData.observe(this@CoordinateFragment, Observer { updateStepIndicator(it) })
            authorLiveData.observe(this@CoordinateFragment, Observer { updateUserInfo(it) })
            imageUrlLiveData.observe(this@CoordinateFragment, Observer { updateTopImage(it) })
            itemsLiveData.observe(this@CoordinateFragment, Observer { updateCoordinateItems(it) })
            heightLiveData.observe(this@CoordinateFragment, Observer { updateMannequinHeight(it) })
            contentLiveData.observe(this@CoordinateFragment, Observer { updateDescription(it) })
            likedLiveData.observe(this@CoordinateFragment, Observer { updateLikeState(it) })
            canLikeLiveData.observe(this@CoordinateFragment, Observer { setLoadingVisible(it) })
            likeCountLiveData.observe(this@CoordinateFragment, Observer { updateLikeCount(it) })
            commentedLiveData.observe(this@CoordinateFragment, Observer { updateCommentIcon(it) })
            commentCountLiveData.observe(this@CoordinateFragment, Observer { updateCommentCount(it) })
            canCommentLiveData.observe(this@CoordinateFragment, Observer { updateCommentInputVisibility(it) })
            commentsLiveData.observe(this@CoordinateFragment, Observer { showCommentList(it) })
            currentUserLiveData.observe(this@CoordinateFragment, Observer { loadNewCommentUserImage(it) })
            releaseDateLiveData.observe(this@CoordinateFragment, Observer { updatePostDate(it) })
            relatedCoordinatesLiveData.observe(this@CoordinateFragment, Observer { updateCoordinateList(it) })
            recommendItemsLiveData.observe(this@CoordinateFragment, Observer { updateRecommendItems(it) })
            detailStateLiveData.observe(this@CoordinateFragment, Observer { handleDetailResult(it) })
        }
    }

    override fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel) {

    }

    override fun openCoordinateDetail(coordinate: CoordinateModel) {
        // With no attached context nothing is launched. The activity is started for a result, so
        // returning from the next coordinate can report back through the same request.
        context?.let {
            launchActivity(CoordinateDetailActivity.createLaunchIntent(it, coordinate.uuid), 9101)
        }
    }

    /**
     * Writes the id and DATA_CHANGE onto the activity's own launch intent, sets RESULT_OK and
     * closes the screen so the caller reloads at once.
     */
    override fun onCoordinateChanged() {
        val activity = this.activity
        if (activity != null) {
            val intent = activity.intent
            intent.putExtra("coordinate-id", viewModel.coordinateId)
            intent.putExtra("coordinate-result", CoordinateDetailActivity.Companion.DetailResult.DATA_CHANGE)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /**
     * Same extras as onCoordinateChanged but with STATE_CHANGE, and the screen stays open. Android
     * delivers the last result set before finishing, so a later setResult call replaces this one.
     */
    override fun onCoordinateStateChanged() {
        val activity = this.activity
        if (activity != null) {
            val intent = activity.intent
            intent.putExtra("coordinate-id", viewModel.coordinateId)
            intent.putExtra("coordinate-result", CoordinateDetailActivity.Companion.DetailResult.STATE_CHANGE)
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun onRecommendItemClicked(itemModel: RecommendItemModel) {
        // Three presenter calls run in this order on every recommended item tap.
        presenter.showRecommendItem(itemModel)
        presenter.showTagList()
        presenter.openRecommendItem(itemModel)
    }

    override fun isRecommendedItemsShown(): Boolean {
        // getHitRect fills the rect with the scroll view's bounds. getLocalVisibleRect then
        // overwrites it with the visible part of the container and returns true only if some part
        // of the container is not clipped by its parents.
        val scrollBounds = Rect()
        binding.scrollView.getHitRect(scrollBounds)
        with(binding.llRecommendItems.recommendContainer) {
            return visibility == View.VISIBLE && getLocalVisibleRect(scrollBounds)
        }
    }

    override fun isRelatedCoordinatesShown(): Boolean {
        val scrollBounds = Rect()
        binding.scrollView.getHitRect(scrollBounds)
        // Same check as isRecommendedItemsShown, applied to the related-coordinates section.
        if (binding.llRelatedCoordinates.visibility == View.VISIBLE) {
            if (binding.llRelatedCoordinates.getLocalVisibleRect(scrollBounds)) {
                return true
            }
        }
        return false
    }

    override fun scrollToCoordinateItemSection(itemPosition: Int) {
        // Both steps are posted so they run after the pending layout pass; before layout,
        // positions and bottom edges are not yet final.
        binding.scrollView.post { scrollToBottom() }
        binding.llCoordinateItems.itemsRecyclerView.apply {
            post { scrollToPosition(itemPosition) }
        }
    }

    private fun scrollToBottom() {
        // Sets the scroll offset to the items container's bottom edge. That edge is measured in
        // the coordinates of the container's parent.
        binding.scrollView.scrollTo(0, binding.llCoordinateItems.itemsContainer.bottom)
    }

    override fun onBackPressed(): Boolean {
        // In preview, back navigates to the coordinate info step and consumes the press. Returning
        // false lets the host handle back normally.
        if (viewModel.displayMode == ScreenType.PREVIEW) {
            navigateScreen(R.id.action_back_to_coordinate_info)
            return true
        }
        return false
    }

    override fun removeTags() {
        binding.rlImageTagContainer.removeAllViews()
        tagsShown = false
    }

    fun addTags(tags: List<TagModel>) {
        // Clearing first means repeated calls never stack duplicate tag views.
        removeTags()
        // If the fragment has no context, no tags are added, but tagsShown still becomes true.
        context?.let { context ->
            tags.forEach {
                with(TagView(context)) {
                    setupTag(binding.rlImageTagContainer, false, false
                            , it
                            , this@CoordinateFragment.viewModel.tagChangeListener)
                    // Positions come from the top image container's measured size, which is zero
                    // until it has been laid out.
                    updatePosition(binding.topImageContainer.measuredWidth, binding.topImageContainer.measuredHeight)
                    binding.rlImageTagContainer.addView(this)
                }
            }

        }
        tagsShown = true
    }

    fun showComments(comments: List<CoordinateCommentModel>) {
        // Position -1 is not 0, so each comment is appended below the ones already shown.
        comments.forEach { addCommentView(it, -1) }
        val visibleCommentCount = binding.llRecentComments.childCount
        // childCount covers every comment row added so far, not just this batch. Example: 12
        // comments in total with 3 rows shown keeps "load more" visible, and 3 of 3 hides it. A
        // null count counts as 0.
        val commentCount = viewModel.commentCountLiveData.value ?: 0
        if (commentCount > visibleCommentCount) {
            binding.llLoadMoreComments.visibility = View.VISIBLE
            binding.tvLoadMoreComments.visibility = View.VISIBLE
        } else {
            binding.llLoadMoreComments.visibility = View.GONE
        }
        binding.pbLoadMoreComments.visibility = View.GONE
    }

    override fun addCommentView(comment: CoordinateCommentModel, position: Int) {
        val itemBinding = DataBindingUtil.inflate<CellDetailCommentBinding>(
            LayoutInflater.from(context), R.layout.cell_detail_comment, binding.llRecentComments, false)
        // The comment uuid is stored on the row so removeCommentView can find it later.
        itemBinding.root.setTag(R.id.tag_coordinate_detail_comment_id, comment.uuid)
        // Position 0 puts a new row at the top, and any other value appends it.
        if (position == 0) {
            binding.llRecentComments.addView(itemBinding.root, 0)
        } else {
            binding.llRecentComments.addView(itemBinding.root)
        }

        comment.user?.apply {
            val imageUrl = profile?.imageAvatar?.url
            if (imageUrl != null) {
                GlideImageRequestBuilder(imageLoader.with(requireContext()).load(imageUrl)).setPlaceholder(R.drawable.user_profile).setErrorPlaceholder(R.drawable.user_profile)
                    .into(itemBinding.commenterImage)
            }
            itemBinding.commenterName.text = fullName

            itemBinding.commentContainer.setOnClickListener { onUserClicked(this) }

        }

        itemBinding.commentContent.setExpandableText(comment.content)

        val user = comment.user


        // The delete button appears only for a signed-in user whose id equals
        // viewModel.displayState.id and matches the comment's author.
        if (authManager.isAuthenticated() && user != null && user.id == viewModel.displayState.id ) {
            itemBinding.deleteCommentButton.visibility = View.VISIBLE
        } else {
            itemBinding.deleteCommentButton.visibility = View.GONE
        }
        itemBinding.deleteCommentButton.setTag(R.id.tag_coordinate_detail_comment_id, comment.uuid)
        itemBinding.deleteCommentButton.setOnClickListener { v ->
            val tagData = v.getTag(R.id.tag_coordinate_detail_comment_id)
            val uuid = tagData as? String
            presenter.deleteComment(uuid)
        }

        val intent = if(activity != null) activity!!.intent else null
        // Sets RESULT_OK with the activity's launch intent, which carries any extras already
        // written to it, so the caller is told something changed.
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    override fun onDestroy() {
        // Pairs with the register call in contentViewCreated, so events stop arriving once the
        // fragment is gone.
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun removeCommentView(commentUUID: String) {
        with(binding.llRecentComments) {
            // A linear scan by the uuid tag. Only the first match is removed, and returning at
            // once avoids reading indices that shifted after the removal. An unknown uuid changes
            // nothing.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val tagData = child.getTag(R.id.tag_coordinate_detail_comment_id)
                if (tagData is String && tagData == commentUUID) {
                    removeView(child)
                    return
                }
            }
        }
    }

    override fun onCommentPosted() {
        // Hides the keyboard, drops focus and empties the input so the next comment starts blank.
        ViewUtils.hideKeyboard(requireContext(), binding.root)
        binding.etNewComment.apply {
            clearFocus()
            text.clear()
        }
    }

    private val commentEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEND && v.id == R.id.et_new_comment && authManager.isAuthenticated()) {
            presenter.addComment(v.text.toString())
        }
        // Returning true consumes every editor action, including those that post nothing.
        true
    }

    private fun onUserClicked(user: NewUserModel?) {
        presenter.showUserProfile(user)
    }

    override fun openRegisterPage() {

    }

    fun showTutorial(window: Window) {
        // Shown once, on the detail screen only
        if (viewModel.displayMode == ScreenType.DETAIL
                && window.decorView.rootView.visibility == View.VISIBLE
                && sharedPreferences.getBoolean("first_launch_coordinate_details", true)
                && !isDetached) {
            // Delayed by 100 ms. The fragment can lose its context during that time, so context is
            // checked again inside.
            window.decorView.rootView.postDelayed({
                val context = context
                if (context != null) {
                    tutorialGuide = PunchHoleCoachMark.PunchHoleBuilder(context,
                            window.decorView.rootView, resources.getString(R.string.tutorial_message_coordinate_tags))
                            .withTargetView(binding.tagMessagePosition)
                            .withOnTargetClickListener { onTutorialClicked(it) }
                            .withOnGlobalClickListener { onTutorialMessageClicked(it) }
                            .setShowBelowAnchor(false)
                            .setShowPunchHole(false)
                            .withGap(0)
                            .setPadding(0)
                            .build()
                    tutorialGuide?.show()
                    // The flag is written only after the popup has been shown, so a run where the
                    // context was gone tries again next time. apply() writes in the background.
                    sharedPreferences.edit().putBoolean("first_launch_coordinate_details", false).apply()
                }
            }, 100L)
        }
    }

    private fun onTutorialClicked(v: View) {
        // Tapping the target and tapping elsewhere both just close the popup.
        tutorialGuide?.dismiss()
    }

    private fun onTutorialMessageClicked(v: View) {
        tutorialGuide?.dismiss()
    }

    fun onShareMenuClicked() {
        // Share actions need a context, so they do nothing while the fragment is detached.
        context?.let { presenter.openShare(it) }
    }

    fun onBlogShareMenuClicked() {
        context?.let { presenter.openHtmlCopy(it) }
    }

    override fun showDeleteConfirmation(uuid: String, onPositiveConfirmed: (String) -> Unit) {
        context?.let {
            RoomDialogBuilder(it)
                    .setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.icon)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(R.string.yes) { _, _ -> onPositiveConfirmed.invoke(uuid) }
                    .setNegativeButton(R.string.no, null).show()
        }
    }

    companion object {

        const val LOAD_INIT_COMMENT_LIMIT = 3
        const val LOAD_MORE_COMMENT_LIMIT = 10

        const val SIMILAR_ITEM_COUNT_MIN = 3

        const val REQUEST_CODE_TEMP_REGISTER = 201

        /**
         * These private extensions are declared inside the class, so they can reach its private
         * members such as binding and itemAdapter. Each one is an observer target from
         * initViewModel.
         */
        private fun CoordinateFragment.updateStepIndicator(displayedStep: Int?) {
            if (viewModel.displayMode == ScreenType.PREVIEW) {
                binding.headerContainer.visibility = View.VISIBLE
                // In preview the step must not be null, because a null value throws at the !!.
                // Outside preview it is never read.
                setupStepIndicator(binding.headerEditCoordinate, displayedStep!!)
            } else {
                binding.headerContainer.visibility = View.GONE
            }
        }

        private fun CoordinateFragment.updateUserInfo(user: NewUserModel?) {
            // Loading is hidden when the author arrives, even if the author is null.
            presenter.hideLoading()
            user?.profile?.imageAvatar?.url?.let {
                GlideImageRequestBuilder(imageLoader.with(requireContext()).load(it))
                        .setPlaceholder(R.drawable.user_profile).setErrorPlaceholder(R.drawable.user_profile)
                        .into(binding.ivUserImage)
            }
            binding.tvUserName.text = user?.fullName

            // Editors get no rank icon. For anyone else the rank view is shown, with an image only
            // if userIconDetail is present.
            if (user?.type == "editor") {
                binding.ivUserRank.visibility = View.GONE
            } else {
                binding.ivUserRank.visibility = View.VISIBLE
                user?.userIconDetail?.let {
                    GlideImageRequestBuilder(imageLoader.with(requireContext()).load(it))
                            .fitCenter()
                            .into(binding.ivUserRank)
                }
            }
            // Example: a signed-in user viewing their own coordinate passes true, which shows
            // follow and hides the like buttons.
            updateFooterButtons(authManager.isAuthenticated()
                    && user != null &&
                    viewModel.displayState.id == user.id)

            // The adapter's user type changes only when fromType recognises the type; otherwise it
            // keeps the member default from initData.
            UserModel.UserType.fromType(user?.type)?.let { itemAdapter.coordinateUserType = it }
        }

        private fun CoordinateFragment.updateTopImage(imageUrl: String?) {
            // A null or blank URL returns early, so any image already shown stays.
            if (imageUrl.isNullOrBlank()) {
                return
            }
            GlideImageRequestBuilder(imageLoader.with(requireContext()).load(imageUrl))
                .setListener(ImageLoadListener(this)).into(binding.ivTopImage)
            // The items adapter also receives the top image URL.
            itemAdapter.coordinateImageUrl = imageUrl
        }

        private fun CoordinateFragment.updateCoordinateItems(items: List<CoordinateItemModel>?) {
            if (items != null) {
                // Null is ignored, but an empty list still makes the items container visible.
                itemAdapter.setItems(items.toMutableList())
                itemAdapter.notifyDataSetChanged()
                binding.llCoordinateItems.itemsContainer.visibility = View.VISIBLE
            }
        }

        private fun CoordinateFragment.updateMannequinHeight(mannequinHeight: Int?) {
            mannequinHeight?.apply {
                // Example: 170 becomes "170" followed by the unit string from resources. Null
                // hides the view.
                binding.mannequinHeight.text = "$this${resource.getString(R.string.coordinate_mannequin_height_unit)}"
            }
            binding.mannequinHeight.visibility = if(mannequinHeight == null) View.GONE else View.VISIBLE
        }

        private fun CoordinateFragment.updateDescription(description: String?) {
            // Trimming with it <= ' ' strips spaces and control characters at both ends, not only
            // plain whitespace.
            val cleanDesc = description?.trim { it <= ' ' }
            val isDetail = viewModel.displayMode == ScreenType.DETAIL

            binding.tvContent.visibility = if (isDetail) View.VISIBLE else View.GONE
            binding.tvPreviewContent.visibility = if (isDetail) View.GONE else View.VISIBLE

            if(isDetail){
                // In detail mode hashtags are linked once the expandable text has been set, and
                // clicks go to UrlClickListener. In preview they are linked with no click
                // listener.
                binding.tvContent.setExpandableText(cleanDesc) {
                    if (HashTagUtil.containsHashTag(cleanDesc ?: "")) {
                        HashTagUtil.linkifyHashTags(binding.tvContent, HashTagUtil.FEED_FILTER, UrlClickListener(this))
                    }
                }
            }else {
                binding.tvPreviewContent.text = cleanDesc
                if (HashTagUtil.containsHashTag(cleanDesc)) {
                    HashTagUtil.linkifyHashTags(binding.tvPreviewContent, HashTagUtil.FEED_FILTER, null)
                }
                // The preview scrolls back to the top after layout so the new description starts
                // in view.
                binding.scrollView.post { scrollToTop() }
            }
        }

        private fun CoordinateFragment.scrollToTop(){
            binding.scrollView.scrollTo(0,0)
        }

        private fun CoordinateFragment.updateLikeState(liked: Boolean?) {
            // Null is ignored and the previous icons stay. true shows the highlighted header and
            // footer like states, false the grey ones.
            liked?.let {
                binding.ivLikeIcon.setImageResource(if (it) R.drawable.mf_mf_btn_like_on else R.drawable.mf_mf_btn_like_off)

                with(binding.llFooter){
                    ivLikeFooter.setImageResource( if (it) R.drawable.ic_like_highlight else R.drawable.ic_like_gray_hollow)
                    tvLikeLabel.setTextColor(ContextCompat.getColor(requireContext(), if (it) R.color.core_text_highlight else R.color.gray_9c))
                }
            }
        }

        private fun CoordinateFragment.setLoadingVisible(canLike: Boolean?) {
            // The footer progress bar shows only for true; false and null hide it.
            binding.llFooter.pbLoading.visibility = if (canLike == true) View.VISIBLE else View.GONE
        }

        private fun CoordinateFragment.updateLikeCount(likeCount: Int?) {
            // Null shows "0". The same formatted text fills the short count and the unit-formatted
            // label.
            val formattedLikeCount = likeCount?.let { NumberFormatter.format(it) } ?: "0"
            binding.tvLikeCount.text = formattedLikeCount
            binding.tvLikes.text = getString(R.string.user_unit_format, formattedLikeCount)

            // The arrow becomes INVISIBLE rather than GONE at zero, so it keeps its space in the
            // row.
            val arrowVisibility = if ((likeCount ?: 0) == 0) View.INVISIBLE else View.VISIBLE
            binding.ivLikesArrow.visibility = arrowVisibility
        }

        private fun CoordinateFragment.updateCommentIcon(isCommented: Boolean?) {
            isCommented?.let { binding.ivCommentIcon.setImageResource(if (it) R.drawable.mf_mf_icon_comment_on else R.drawable.mf_mf_icon_comment) }
        }

        private fun CoordinateFragment.updateCommentCount(commentCount: Int?) {
            // Same null-to-"0" rule as the like count.
            val fixedCommentCount = commentCount?.let { NumberFormatter.format(it) } ?: "0"
            binding.tvCommentCount.text = fixedCommentCount
            binding.tvComments.text = getString(R.string.comment_unit_format, fixedCommentCount)
        }

        private fun CoordinateFragment.updateCommentInputVisibility(canComment: Boolean?) {
            val viewMode = viewModel.displayMode
            // Needs all three: not preview, true from the view model, and a signed-in session. The
            // send listener is attached only when the input is shown.
            val isVisible = viewMode != ScreenType.PREVIEW && canComment == true && authManager.isAuthenticated()
            binding.llNewComment.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                binding.etNewComment.setOnEditorActionListener(commentEditorActionListener)
            }
        }

        private fun CoordinateFragment.showCommentList(commentList: List<CoordinateCommentModel>?) {
            commentList?.apply {
                showComments(this)
            }
        }

        private fun CoordinateFragment.loadNewCommentUserImage(user: NewUserModel?) {
            // With no user or no avatar, a fixed fallback string is parsed instead, and the
            // placeholders cover a load that fails.
            val url = user?.profile?.imageAvatar?.url ?: "room_userImageAvatarUrl"
            val imageUri = Uri.parse(url)
            GlideImageRequestBuilder(imageLoader.with(requireContext()).load(imageUri)).setPlaceholder(R.drawable.user_profile).setErrorPlaceholder(R.drawable.user_profile)
                .into(binding.ivNewCommentUserImage)
        }

        private fun CoordinateFragment.updatePostDate(releaseDate: Date?) {
            if (viewModel.displayMode != ScreenType.PREVIEW && releaseDate != null) {
                // Formats the date as relative time using the Japanese locale, then inserts it
                // into the post-date format string.
                val dateFormatter = DateFormatter(Locale.JAPAN)
                val date = dateFormatter.formatTimeAgo(requireContext(), releaseDate)
                binding.tvReleaseDate.text = String.format(getString(R.string.format_post_date), date)
                binding.tvReleaseDate.visibility = View.VISIBLE
            } else {
                binding.tvReleaseDate.visibility = View.GONE
            }
        }

        private fun CoordinateFragment.updateCoordinateList(coordinates: List<CoordinateModel>?) {
            // Null or empty hides the whole related section. A non-empty list shows both the
            // section and its grid, then refills the adapter.
            if (!coordinates.isNullOrEmpty()) {
                binding.llRelatedCoordinates.visibility = View.VISIBLE
                binding.rvRelatedCoordinates.visibility = View.VISIBLE
                coordinatesAdapter.setItems(coordinates.toMutableList())
                coordinatesAdapter.notifyDataSetChanged()
            } else {
                binding.llRelatedCoordinates.visibility = View.GONE
            }
        }

        private fun CoordinateFragment.updateRecommendItems(recommendItems: List<RecommendItemModel>?) {
            // Null is ignored, while an empty list still shows the recommend container.
            recommendItems?.let {
                recommendItemAdapter.setItems(it.toMutableList())
                recommendItemAdapter.notifyDataSetChanged()

                binding.llRecommendItems.recommendContainer.visibility = View.VISIBLE
            }
        }

        private fun CoordinateFragment.handleDetailResult(detailUpdate: CoordinateDetailActivity.MenuState?) {
            (activity as? CoordinateDetailActivity)?.apply {
                setMenuState(detailUpdate!!)
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which setValue on LiveData requires. Only an
     * event for this same coordinate updates the like state and count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateHolder) {
        if (viewModel.coordinate?.uuid == event.coordinate.uuid) {
            viewModel.likedLiveData.value = event.coordinate.isLiked
            viewModel.likeCountLiveData.value = event.coordinate.likeCount
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateSavedEvent) {
        val coordinate = event.coordinate
        // A coordinate saved as a draft leaves the related list. Its index is read before removal
        // because it cannot be found afterwards.
        if (coordinate.isDraft) {
            if (coordinatesAdapter.hasItem(coordinate)) {
                val index = coordinatesAdapter.indexOfItem(coordinate)
                coordinatesAdapter.removeItem(coordinate)
                with(coordinatesAdapter) {
                    notifyItemRemoved(index)
                    notifyItemRangeChanged(index, 1)
                }
            }
        } else {
            // A published coordinate that is not the current user's and is not listed yet goes to
            // the top. Otherwise it replaces a matching entry, and the adapter is notified only if
            // the replacement happened.
            if (!viewModel.isCurrentUser(coordinate.user?.id) && !coordinatesAdapter.hasItem(coordinate)) {
                coordinatesAdapter.items.add(0, coordinate)
                coordinatesAdapter.notifyItemInserted(0)
            } else if (coordinatesAdapter.replaceItem(coordinate)) {
                coordinatesAdapter.notifyItemChanged(coordinatesAdapter.indexOfItem(coordinate))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateItem) {
        val coordinate: CoordinateModel = event.coordinate
        // If this screen's own coordinate is the one in the event, the activity closes. Otherwise
        // the coordinate is removed from the related list if present.
        if (coordinate.uuid == viewModel.coordinate?.uuid) {
            activity?.finish()
        } else {
            val index = coordinatesAdapter.indexOfItem(coordinate)
            if (coordinatesAdapter.removeItem(coordinate)) {
                coordinatesAdapter.notifyItemRemoved(index)
                coordinatesAdapter.notifyItemRangeChanged(index, 1)
            }
            if (coordinatesAdapter.itemCount == 0) {
                // postValue(null) reaches updateCoordinateList, which hides the related section
                // once the list is empty.
                viewModel.relatedCoordinatesLiveData.postValue(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserWrapper) {
        // Clears the comment rows and the cached share text, then calls showLikeState on the
        // presenter, the same call the load-more button makes.
        binding.llRecentComments.removeAllViews()
        viewModel.shareText = null
        presenter.showLikeState()
        // The header is refreshed only when the changed user is the author of this coordinate.
        if (viewModel.authorLiveData.value?.id ==  event.user.id) {
            event.user.profile?.imageAvatar?.url?.let {
                // The header avatar is cropped to a circle and resized to the detail user image
                // size from resources.
                GlideImageRequestBuilder(imageLoader.with(requireContext()).load(it).circleCrop())
                        .resize(resources, R.dimen.image_size_collect_detail_user, R.dimen.image_size_collect_detail_user)
                        .setPlaceholder(R.drawable.user_profile).setErrorPlaceholder(R.drawable.user_profile)
                        .into(binding.ivUserImage)
            }
            binding.tvUserName.text = event.user.fullname
        }
    }
}
