/*
 * Shows the user header of the room screen and collapses it into a compact title bar as the app
 * bar scrolls. Data arrives through a property callback on UserDetailViewModel, which fills the
 * text, counts and visibility and then asks MyRoomHeaderPresenter to refresh. The presenter
 * answers through the show and set overrides. Click handlers and dialogs forward user actions back
 * to the presenter. Once the first refresh has been laid out, a set of TransitionDiff pairs is
 * captured, and applyCollapseProgress blends between them. That method therefore needs
 * initTransitions to have run first.
 */
package com.valvilio.room.myroom.header

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.myroom.MyRoomFragment

import javax.inject.Inject

import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AuthManager
import unnamed.LoginRequest
import unnamed.ActionBuilder
import unnamed.ImageLoader3
import unnamed.Logger2
import com.valvilio.room.databinding.MyRoomHeaderBinding
import unnamed.NumberFormatter
import unnamed.PendingChangeCallback
import unnamed.PunchHoleCoachMark
import unnamed.RoomMemberType
import unnamed.ShowPopupTask
import unnamed.TaskQueue
import unnamed.TooltipPopup
import com.valvilio.room.common.view.TransitionDiff
import com.valvilio.room.common.view.TransitionValue
import unnamed.UserDetailViewModel

/**
 * View class to implement [MyRoomHeaderView2]
 * Handle actual view load and logic.
 */
@SuppressLint("ViewConstructor")
class MyRoomHeaderView(val fragment: MyRoomFragment) : CoreView<MyRoomHeaderPresenter, UserDetailViewModel>(fragment.requireContext()), MyRoomHeaderView2 {
    /**
     * Assigned in createContentView, which inflates my_room_header without attaching it and
     * returns the root for CoreView to use.
     */
    lateinit var binding: MyRoomHeaderBinding
    /**
     * Views whose layout is requested again when the user name changes, so the title row and the
     * name container measure against the new text.
     */
    val transitionViews: List<View> =
        listOf(binding.userHeaderSectionHeading, binding.userRoomId, binding.besideInfoParentView, binding.userNameContainer)
    /**
     * Each diff pairs an expanded and a collapsed TransitionValue. All are lateinit and only set
     * by initTransitions, so reading one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var profileImageTransitionDiff: TransitionDiff
    private lateinit var rankIconTransitionDiff: TransitionDiff
    private lateinit var descriptionTextAlphaDiff: TransitionDiff
    private lateinit var descriptionTextHeightDiff: TransitionDiff
    private lateinit var collapsedTitleDiff: TransitionDiff
    private lateinit var expandedTitleAlphaDiff: TransitionDiff
    private lateinit var expandedTitleHeightDiff: TransitionDiff
    /**
     * Makes sure initTransitions is posted only on the first user refresh for this view instance.
     */
    private var refreshTransitionDone = false
    /**
     * Stays null unless the hosting activity implements the listener. showFollowResult uses the
     * safe call, so nothing is notified in that case.
     */
    private var followersChangeListener: MyRoomFragment.FollowersChangeListener? = null
    /**
     * Set by showCoachMark and dismissed by either coach mark click handler.
     */
    private var coachMark: TooltipPopup? = null

    /**
     * Filled by RoomApp.netComponent.inject in the init block, after setupListeners has already
     * run.
     */
    @Inject
    internal lateinit var authManager: AuthManager

    @Inject
    internal lateinit var imageLoader: ImageLoader3

    /**
     * setupListeners reads binding and presenter, so both must be ready when this block runs. It
     * does not touch authManager or imageLoader, which are only used later from handlers and
     * presenter callbacks.
     */
    init {
        setupListeners()
        RoomApp.netComponent.inject(this)
    }

    private fun setupListeners() { // the [FollowersChangeListener] may be implemented by the activity
        if (fragment.activity is MyRoomFragment.FollowersChangeListener) {
            followersChangeListener = fragment.activity as MyRoomFragment.FollowersChangeListener
        }
        binding.userNameContainer.setOnClickListener { v -> onUsernameClicked(v) }
        binding.headerImageTop.setOnClickListener { v -> onProfileImageClicked(v) }
        binding.headerImageBottom.setOnClickListener { v -> onProfileImageClicked(v) }
        binding.followButton.setOnClickListener { v -> onFollowingClicked(v) }
        binding.followedToggleButton.setOnClickListener { v -> onFollowersClicked(v) }
        binding.followedCancelButton.setOnClickListener { v -> onUnblockClicked(v) }
        binding.passwordBookImage.setOnClickListener { v -> onQrCodeClicked(v) }
        binding.privateSettingView.setOnClickListener { v -> onSubscriptionClicked(v) }
        // The follow toggle uses a checked-change listener rather than a click listener. Any code
        // that sets isChecked or calls toggle on it also runs handleFollowChange.
        binding.genCoordinateButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onFollowToggled(
                buttonView,
                isChecked
            )
        }

        // The follow dialog is only prepared while the fragment still has a context.
        fragment.context?.let {
            presenter.initFollowDialog(it, fragment)
        }
    }

    /**
     * Using viewMode's onPropertyChangedCallback, set data to our UI's Views
     */
    override fun showProfileHeader() { //Set our onPropertyChangedCallback to our viewModel
        // Each call registers one more callback on the view model.
        viewModel.addOnPropertyChangedCallback(object : PendingChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // only react to the user property
                if (propertyId == 53) {
                    val userModel = viewModel.user
                    var usernameChanged = false
                    if (userModel != null) {
                        // binding.userName is compared with the incoming name to detect a change. The app
                        // bar is expanded first so the heights measured afterwards are the
                        // expanded ones.
                        val fullnameMatch = binding.userName.text == userModel.fullname
                        usernameChanged = !fullnameMatch
                        if (!fullnameMatch) {
                            fragment.expandAppBarLayout()
                        }
                        binding.userName.text = userModel.fullname
                        binding.userHeaderSectionHeading.text = userModel.fullname
                        binding.userImage.visibility =
                            if (userModel.isCertified) View.VISIBLE else View.GONE
                        binding.userRoomId.visibility =
                            if (userModel.isCertified) View.VISIBLE else View.GONE
                        binding.followedButton.text = NumberFormatter.format(userModel.followingUsers)
                        binding.followedCancelButtonText.text = NumberFormatter.format(userModel.followers)
                        // applyCollapseProgress drives the height and alpha of binding.userNameContainer, so it
                        // must go back to WRAP_CONTENT and VISIBLE here. Otherwise the new name is
                        // measured inside whatever collapsed height was last applied.
                        resetUsernameContainerHeight()
                    }
                    // The presenter refresh and the first-launch hint run for every matching
                    // change, even when viewModel.user is null.
                    presenter.refreshProfileHeader()
                    presenter.showFirstLaunchHint()
                    // The transitions are captured only after the first refresh, so the heights
                    // they read come from views that already hold user data. Once they are ready,
                    // fragment.onScrollListener is called.
                    if (!refreshTransitionDone) {
                        refreshTransitionDone = true
                        Logger2.tag("MyRoomHeaderView").info("User Refresh Transition")
                        postRefreshTransition { fragment.onScrollListener() }
                    }
                    if (usernameChanged) {
                        Logger2.tag("MyRoomHeaderView").info("User name changed")
                        for (transitionView in transitionViews) {
                            transitionView.requestLayout()
                        }
                        // The height diff is captured again after the relayout. For example, if a
                        // new name wraps onto two lines, the container is taller, and the collapse
                        // must start from that new height instead of the old one.
                        post { initDescriptionHeightDiff() }
                    }
                }
            }
        })
    }

    private fun resetUsernameContainerHeight() {
        val descContainer: ViewGroup = binding.userNameContainer
        // The layout params are assigned back to the view so that the height change is applied. A
        // change made only inside the object would not trigger a new layout.
        descContainer.layoutParams = descContainer.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        descContainer.visibility = VISIBLE
        descContainer.requestLayout()
        descContainer.invalidate()
    }

    override fun showOwnRoomState() {
        binding.passwordBookImage.visibility = VISIBLE
    }

    override fun showBlockedState() {
        binding.followedCancelButton.visibility = VISIBLE
    }

    /**
     * Setting isChecked also fires the listener from setupListeners. handleFollowChange returns
     * early when viewModel.user.isFollowing already matches the new value.
     */
    override fun setFollowingState(isChecked: Boolean) {
        binding.genCoordinateButton.visibility = VISIBLE
        binding.genCoordinateButton.isChecked = isChecked
    }

    override fun hideActionButtons() {
        binding.genCoordinateButton.visibility = GONE
    }

    override fun resetProfileState() {
        binding.passwordBookImage.visibility = GONE
    }

    override fun updateFollowControls() {
        binding.followedCancelButton.visibility = GONE
    }

    override fun contentViewCreated() {
        presenter.loadInitialState()
    }

    override fun createContentView(): View {
        // attachToRoot is false, so the returned root is not added to this view here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.my_room_header, this, false)
        return binding.root
    }

    /**
     * Progress runs from 0 (expanded) to 1 (collapsed). The name container and
     * besideInfoParentView each get two diffs, one for alpha and one for height.
     */
    fun applyCollapseProgress(percentage: Float) {
        // Values outside the range are clamped. For example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
        val progressPercentage = percentage.coerceIn(0f, 1f)
        TransitionDiff.applyTransition(binding.headerImageTop,
            profileImageTransitionDiff.interpolate(progressPercentage), false)
        TransitionDiff.applyTransition(binding.headerImageTopOverlay,
            rankIconTransitionDiff.interpolate(progressPercentage), false)
        TransitionDiff.applyTransition(binding.userNameContainer,
            descriptionTextAlphaDiff.interpolate(progressPercentage), false)
        TransitionDiff.applyTransition(binding.userNameContainer,
            descriptionTextHeightDiff.interpolate(progressPercentage), true)
        TransitionDiff.applyTransition(binding.userHeaderSectionHeading,
            collapsedTitleDiff.interpolate(progressPercentage), true)
        TransitionDiff.applyTransition(binding.userRoomId,
            collapsedTitleDiff.interpolate(progressPercentage), true)
        TransitionDiff.applyTransition(binding.besideInfoParentView,
            expandedTitleAlphaDiff.interpolate(progressPercentage), true)
        TransitionDiff.applyTransition(binding.besideInfoParentView,
            expandedTitleHeightDiff.interpolate(progressPercentage), true
        )
        // When fully collapsed, isEnabled becomes false, and onFollowingClicked and
        // onFollowersClicked then ignore taps. Any value below 1.0, such as 0.99, keeps them
        // active.
        viewModel.isEnabled = progressPercentage != 1.0f
    }

    /**
     * Click event of the user name container.
     *
     * @param v The user name View which is clicked
     */
    private fun onUsernameClicked(v: View) {
        // Clicks that arrive after the fragment has lost its context are dropped.
        if (fragment.context != null) {
            presenter.onTemporaryMemberClick(fragment.requireContext())
        }
    }

    private fun onProfileImageClicked(v: View) {
        if (fragment.context != null) {
            presenter.openRoomRankPage(fragment.requireContext())
        }
    }

    private fun onFollowToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        handleFollowChange(isChecked)
    }

    /**
     * Click event of following button.
     *
     * @param v The following button View which is clicked
     */
    private fun onFollowingClicked(v: View) {
        // The list only opens while the header is not fully collapsed. See the isEnabled
        // assignment in applyCollapseProgress.
        if (viewModel.isEnabled) {
            val context = fragment.context
            if (context != null) {
                presenter.openFollowingList(context)
            }
        }
    }

    /**
     * Click event of followers button.
     *
     * @param v The followers button View which is clicked
     */
    private fun onFollowersClicked(v: View) {
        if (viewModel.isEnabled) {
            val context = fragment.context
            if (context != null) {
                presenter.openFollowersList(context)
            }
        }
    }

    /**
     * Click event of unblock button.
     *
     * @param v The unblock button View which is clicked
     */
    private fun onUnblockClicked(v: View) {
        showUnblockDialog()
    }

    private fun onQrCodeClicked(v: View) {
        val context = fragment.context
        if (context != null) {
            presenter.openQrCode(context)
        }
    }

    private fun onSubscriptionClicked(v: View) {
        onFavoriteFollowSubscribeUser(true)
    }

    /**
     * Runs from the positive button of the dialog built in showBlockDialog. The result comes back
     * through onBlockCompleted.
     */
    private fun onBlockConfirmed(dialogInterface: DialogInterface, i: Int) {
        // The progress view is shown before the id check, and blockUser is only called when the
        // user and its id are non-null.
        fragment.showProgressView(true, null)
        val userModel = viewModel.user
        val userId = userModel?.id
        if (userId != null) {
            presenter.blockUser(userId.toLong())
        }
    }

    /**
     * Runs from the positive button of showUnblockDialog. The result comes back through
     * onUnblockCompleted.
     */
    private fun onUnblockConfirmed(dialogInterface: DialogInterface, i: Int) {
        fragment.showProgressView(true, null)
        val userModel = viewModel.user
        if (userModel != null) {
            presenter.unblockUser(userModel.id.toLong())
        }
    }

    /**
     * Called for every checked-state change of genCoordinateButton, whether from the user or from
     * code.
     */
    private fun handleFollowChange(isChecked: Boolean) {
        if (!authManager.isAuthenticated()) { // Toggle back not authenticated
            // The toggle is flipped back so it shows the state from before the tap. The login
            // request carries the user and asks for a result, so the follow can be handled after
            // sign-in.
            binding.genCoordinateButton.toggle()
            val followRequest = ActionBuilder.create()
                .fragment(fragment) // Handle follow action before authenticate
                .loginType(LoginRequest.LoginType.follow)
                .user(viewModel.user)
                .forResult(true)
                .build()
            followRequest.origin = "myroom"
            followRequest.startLogin()
            return
        }

        val userModel = viewModel.user
        val userId = userModel?.id

        // With no user id, no follow or unfollow request is sent, but onSubscriptionToggled below
        // still runs.
        if (userId != null) {
            // Both branches return early when isFollowing already equals the requested state. For
            // example, if isChecked is true and the user is already followed, nothing is sent and
            // onSubscriptionToggled is skipped.
            if (isChecked) {
                val userModel = viewModel.user
                if (userModel != null && userModel.isFollowing) { // Already following, do nothing
                    return
                }

                presenter.followUser(userId.toLong())
            } else {
                val userModel = viewModel.user
                if (userModel != null && !userModel.isFollowing) { // Already follow cancelled, do nothing
                    return
                }

                // The unchecked branch calls presenter.favoriteUser with the user id.
                presenter.favoriteUser(userId.toLong())
            }
        }

        // Reached when a request was sent or when there was no user id.
        presenter.onSubscriptionToggled(isChecked)
    }

    /**
     * A null requestCode starts the intent with startActivity, and no result is delivered.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int?) {
        requestCode?.let {
            fragment.startActivityForResult(intent, it)
        } ?: run {
            fragment.startActivity(intent)
        }
    }

    /**
     * Does nothing when viewModel.callback is APP_USER_ROOM. Otherwise the presenter is told
     * first, then the dialog is shown, and its cancel button only closes it.
     */
    fun showBlockDialog() { // If owned room, no need to show
        if (RoomMemberType.APP_USER_ROOM != viewModel.callback) {
            presenter.onPageReady()
            RoomDialogBuilder(context)
                .setTitle(R.string.list_block_user)
                .setMessage(R.string.block_dialog_message)
                .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, i: Int ->
                    onBlockConfirmed(
                        dialogInterface,
                        i
                    )
                }
                .setNegativeButton(R.string.block_cancel, null)
                .show()
        }
    }

    /**
     * Has the same guard and order as showBlockDialog, but confirming goes to onUnblockConfirmed.
     */
    fun showUnblockDialog() { // If owned room, no need to show
        if (RoomMemberType.APP_USER_ROOM != viewModel.callback) {
            presenter.onPageReady()
            RoomDialogBuilder(context)
                .setTitle(R.string.list_unblock_user)
                .setMessage(R.string.unblock_dialog_message)
                .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, i: Int ->
                    onUnblockConfirmed(
                        dialogInterface,
                        i
                    )
                }
                .setNegativeButton(R.string.block_cancel, null)
                .show()
        }
    }

    /**
     * Clears only the loading flag on the view model and leaves every other state as it is.
     */
    fun resetViewModelFlag() {
        viewModel.isLoading = false
    }

    /**
     * A request from the follow list updates the existing follow dialog. Any other request shows
     * it, passing along whether it came from a click.
     */
    override fun onFavoriteFollowSubscribeUser(fromClick: Boolean, fromFollowList: Boolean) {
        if (fromFollowList) {
            presenter.updateFollowDialog()
        } else {
            presenter.showFollowDialog(fromClick)
        }
    }

    /**
     * The bell is made visible in both states; only the icon depends on isChecked.
     */
    override fun showSubscriptionBellButton(isChecked: Boolean, isFromFollow: Boolean) {
        if (isChecked) {
            binding.privateSettingView.setImageResource(R.drawable.ic_bell_on)
        } else {
            binding.privateSettingView.setImageResource(R.drawable.ic_bell_off)
        }
        binding.privateSettingView.visibility = VISIBLE
    }

    /**
     * The presenter is only asked again while the bell is visible, so a hidden bell stays hidden.
     */
    fun refreshNotificationState() {
        if (binding.privateSettingView.visibility == VISIBLE) presenter.showSubscriptionBell()
    }

    /**
     * This hides the bell view.
     */
    override fun dismissProgress() {
        binding.privateSettingView.visibility = GONE
    }

    /**
     * Both completion callbacks forward to fragment.onBlockDeleteBlock, and the isBlocked flag
     * tells the fragment which action finished.
     */
    override fun onBlockCompleted(success: Boolean) {
        fragment.onBlockDeleteBlock(isBlocked = true, success = success)
    }

    override fun onUnblockCompleted(success: Boolean) {
        fragment.onBlockDeleteBlock(isBlocked = false, success = success)
    }

    /**
     * The rank icon loads into both the top and bottom overlays, so the collapse transition blends
     * between two matching images.
     */
    override fun setProfileImage(profileImageUrl: String?, rankIconUrl: String?) {
        if (rankIconUrl != null) {
            binding.headerImageTopOverlay.visibility = VISIBLE
            imageLoader.with(context)
                .load(rankIconUrl)
                .into(binding.headerImageTopOverlay)
            imageLoader.with(context)
                .load(rankIconUrl)
                .into(binding.headerImageBottomOverlay)
        } else {
            // Only the top overlay is hidden when there is no rank icon.
            binding.headerImageTopOverlay.visibility = GONE
        }

        if (null != profileImageUrl) {
            // One request, sized to avatar_size and circle-cropped, is reused for both avatars.
            // When there is no URL, both show the user_profile drawable.
            val profileRequest = imageLoader.with(context)
                .load(profileImageUrl)
                .override(resources.getDimensionPixelSize(R.dimen.avatar_size))
                .circleCrop()
                .placeholder(R.drawable.user_profile)
            profileRequest.into(binding.headerImageTop)
            profileRequest.into(binding.headerImageBottom)

        } else {
            binding.headerImageTop.setImageResource(R.drawable.user_profile)
            binding.headerImageBottom.setImageResource(R.drawable.user_profile)
        }
    }

    /**
     * On success, the listener gets the current user and the follower count is reformatted from
     * viewModel.user.
     */
    override fun showFollowResult(success: Boolean, errorMsg: String) {
        if (success) {
            val userModel = viewModel.user
            if (userModel != null) {
                followersChangeListener?.onFollowersChanged(userModel)
                binding.followedCancelButtonText.text = NumberFormatter.format(userModel.followers)
            }
        } else {
            fragment.showErrorDialog(errorMsg, true) { }
            // Reverts the toggle to the state before the failed request. This also fires the
            // checked-change listener, which calls handleFollowChange again.
            binding.genCoordinateButton.isChecked = !binding.genCoordinateButton.isChecked
        }

        // Checked after either branch, so a follow that stays checked always asks the presenter
        // for the bell.
        if (binding.genCoordinateButton.isChecked) presenter.showSubscriptionBell()
    }

    override fun getPgn(): String = fragment.pgn

    override fun getSsc(): String = fragment.ssc

    override fun createPresenter(): MyRoomHeaderPresenter = MyRoomHeaderPresenter(this)

    override fun getViewModelClass(): Class<UserDetailViewModel> =
        UserDetailViewModel::class.java

    /**
     * Each pair is read from the views' current state, so this must run after layout. That is why
     * it is reached through postRefreshTransition.
     */
    private fun initTransitions(onFinish: () -> Unit) {
        // The two avatar pairs blend from the top views toward the bottom views.
        profileImageTransitionDiff = TransitionDiff(
            TransitionValue(binding.headerImageTop),
            TransitionValue(binding.headerImageBottom)
        )
        rankIconTransitionDiff = TransitionDiff(
            TransitionValue(binding.headerImageTopOverlay),
            TransitionValue(binding.headerImageBottomOverlay)
        )
        // The name container fades from fully opaque to invisible over the whole progress range.
        descriptionTextAlphaDiff = TransitionDiff(
            TransitionValue().apply {
                setAlpha(1.0f)
            },
            TransitionValue().apply {
                setAlpha(0.0f)
            }
        )
        initDescriptionHeightDiff()

        // The collapsed title appears and the expanded title fades on opposite halves. Here the
        // start and end are 0.5 and 1.0, while expandedTitleAlphaDiff uses 0.0 and 0.5.
        collapsedTitleDiff = TransitionDiff(
            TransitionValue().apply {
                setAlpha(0.0f)
            },
            TransitionValue().apply {
                setAlpha(1.0f)
            }
        ).apply {
            setStart(0.5f)
            setEnd(1.0f)
        }

        expandedTitleAlphaDiff = TransitionDiff(
            TransitionValue().apply {
                setAlpha(1.0f)
            },
            TransitionValue().apply {
                setAlpha(0.0f)
            }
        ).apply {
            setStart(0.0f)
            setEnd(0.5f)
        }
        expandedTitleHeightDiff = TransitionDiff(
            TransitionValue().apply {
                // This height is captured once. Later changes to binding.besideInfoParentView are not tracked.
                setHeight(binding.besideInfoParentView.height)
            },
            TransitionValue().apply {
                // The collapsed end keeps besideInfoParentView at a fixed height of 5 instead of
                // 0.
                setHeight(5)
            }
        ).apply {
            setStart(0.5f)
            setEnd(1.0f)
        }
        onFinish()
    }

    /**
     * Reads the name container's current height as the expanded value and uses 0 as the collapsed
     * value. It is called from initTransitions and again after a name change.
     */
    private fun initDescriptionHeightDiff() {
        descriptionTextHeightDiff = TransitionDiff(
            TransitionValue().apply {
                setHeight(binding.userNameContainer.height)
            },
            TransitionValue().apply {
                setHeight(0)
            }
        )
    }

    /**
     * Posting delays the capture until this view's queued work runs, after the text set in the
     * refresh callback has been laid out.
     */
    private fun postRefreshTransition(onFinish: () -> Unit) {
        post { initTransitions(onFinish) }
    }

    /**
     * Any exception while building or queuing the coach mark is logged with its message and not
     * rethrown.
     */
    private fun showCoachMark() {
        try {
            val context: Context? = fragment.context
            if (context != null) {
                // A new TaskQueue is created for each call, and the popup is its only task.
                val taskQueue = TaskQueue()
                val rootView = binding.root.rootView
                coachMark = PunchHoleCoachMark.PunchHoleBuilder(
                    context,
                    rootView,
                    context.resources
                        .getString(R.string.tutorial_message_my_room_rank)
                )
                    .withTargetView(binding.headerImageTop)
                    .setShowBelowAnchor(true)
                    .withOnTargetClickListener { view -> onCoachMarkClicked(view) }
                    .withOnGlobalClickListener { view -> onCoachMarkDismissClicked(view) }
                    .setPunchHolePadding(4)
                    .withGap(8)
                    .setCornerRadius(16)
                    .build()
                taskQueue.enqueue(
                    ShowPopupTask(
                        coachMark!!
                    )
                )
            }
        } catch (tooltipException: Exception) {
            Logger2.tag("MyRoomHeaderView").error("Coach Mark exception " + tooltipException.message)
        }
    }

    /**
     * Tapping the target and tapping anywhere else both just dismiss the coach mark.
     */
    private fun onCoachMarkClicked(view: View) {
        if (coachMark != null) {
            coachMark!!.dismiss()
        }
    }

    private fun onCoachMarkDismissClicked(view: View) {
        if (coachMark != null) {
            coachMark!!.dismiss()
        }
    }

    override fun showFirstLaunchGuide() {
        // The guide is deferred so the anchor view, binding.headerImageTop, has been laid out before the punch
        // hole is placed over it.
        binding.root.postDelayed({ this.showCoachMark() }, 500)
    }
}
