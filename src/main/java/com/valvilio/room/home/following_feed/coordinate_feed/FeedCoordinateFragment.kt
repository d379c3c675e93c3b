/*
 * Shows the coordinate feed as a two-column paged grid inside a parent FollowingFeedFragment, and
 * routes navigation, dialogs and logins through that parent. Paging data travels from
 * FeedCoordinateViewModel's pagingData into CoordinateFeedAdapter, which exists only between
 * onAttach and onDetach. Refreshes come from swipe, session changes, the parent's
 * FollowingFeedViewModel events and EventBus events; most reset the view model's feed state before
 * refreshing the adapter. Both view models are scoped to the parent fragment, so the parent must
 * exist, and several methods cast it to FollowingFeedFragment.
 */
package com.valvilio.room.home.following_feed.coordinate_feed

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionBuilder
import unnamed.AppUser
import unnamed.AppUserMapper
import unnamed.AppUtils
import unnamed.CoordinateFeedAdapter
import unnamed.CoordinateItem
import unnamed.FeedEvent
import unnamed.FeedCoordinateModel
import unnamed.FollowingFeedViewModel
import unnamed.FragmentFeedBinding
import unnamed.LikeStatus
import unnamed.LoadingView
import unnamed.LoginRequest
import unnamed.LoginHandler
import unnamed.Logger2
import unnamed.SectionItem
import unnamed.AuthResult
import unnamed.toLiveData

@StabilityInferred(parameters = 0)
class FeedCoordinateFragment : Fragment(), LoadingView, CoordinateFeedListener {

    /**
     * The page name varies with the activity-scoped navigation view model's current screenTitle.
     */
    override fun getPgn(): String = "feed_coordinate${navigationViewModel.screenTitle}"

    override fun getSsc(): String = "feed"

    /**
     * Assigned in onCreateView; every observer below is bound to viewLifecycleOwner, so it only
     * runs while this binding belongs to a live view.
     */
    private lateinit var binding: FragmentFeedBinding
    private val navigationViewModel by activityViewModels<MainNaviViewModel>()

    /**
     * Owned by the parent fragment, so its stateLiveData events are shared with whatever else the
     * parent hosts.
     */
    val feedListViewModel by viewModels<FollowingFeedViewModel>({ requireParentFragment() })
    /**
     * The factory hands this fragment to the view model at creation; when the parent keeps the
     * model across a new instance of this fragment, onCreate swaps in the new listener.
     */
    val coordinateViewModel by viewModels<FeedCoordinateViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    FeedCoordinateViewModel(app, this@FeedCoordinateFragment) as T
            }
        }
    )

    @Inject
    internal lateinit var app: Application

    @Inject
    internal lateinit var eventBus: EventBus

    @Inject
    lateinit var appSessionState: StateFlow<AuthResult>

    private var feedAdapter: CoordinateFeedAdapter? = null
    internal var appUser = AppUser.DEFAULT

    private var isFirstLoad = true

    /**
     * Injection runs in the constructor, so app, eventBus and appSessionState are ready before
     * onAttach touches eventBus.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here is paired with unregistration in onDetach, so bus events arrive only
        // while attached.
        eventBus.register(this)
        feedAdapter = CoordinateFeedAdapter(context, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives this fragment, so a newly made fragment takes over its callbacks.
        coordinateViewModel.viewListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        eventBus.unregister(this)
        // Dropping the adapter makes every later feedAdapter call a no-op until the next attach.
        feedAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the new-content indicator scrolls the grid back to the first item.
        binding.feedIndicator.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
        }
        binding.swipeRefresh.setColorSchemeResources(
            R.color.swipeRefreshIndicator
        )
        binding.swipeRefresh.setOnRefreshListener {
            refreshCoordinateFeed()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
            .apply {
                // Title and login rows take both columns and every other row takes one; a null
                // from peek, as when the adapter is gone, also gives 1.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val sectionItem = feedAdapter?.peek(position)

                        return when {
                            sectionItem is SectionItem.TitleSectionItem -> 2
                            sectionItem is SectionItem.LoginSectionItem -> 2
                            else -> 1
                        }
                    }
                }
            }
        binding.recyclerView.adapter = feedAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // True while scrolling up or standing still, false while scrolling down; for
                // example dy = 12 posts false, dy = -5 posts true.
                navigationViewModel.showCategories().postValue(dy <= 0)
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Both setup steps observe with viewLifecycleOwner, so they must run after the view
        // exists.
        observeViewModels()
        setupObservable()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatus) {
        // Patches the like state of the item with that uuid in place, without reloading the feed.
        feedAdapter?.updateLikeState(event.uuid, event.isLiked, event.canLike)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onEvent(event: CoordinateItem) {
        // Any CoordinateItem event reloads the whole feed.
        feedAdapter?.refresh()
    }

    /**
     * Observes the feed state of the view models and submits the [PagingData] to the adapter.
     */
    private fun observeViewModels() {
        with(coordinateViewModel) {
            appUserObservable.toLiveData().observe(viewLifecycleOwner) {
                // When the user is logged out, the cached coordinate list is cleared.
                if (!it.loggedIn) {
                    clearCoordinateCache()
                }
            }
            likeLiveData.observe(viewLifecycleOwner) {
                // likeLiveData drives the swipe-refresh spinner.
                binding.swipeRefresh.isRefreshing = it
            }
            likeFlow.observe(viewLifecycleOwner) {
                if (it) showFeedIndicator()
            }

            pagingData.observe(viewLifecycleOwner) {
                // submitData suspends, so it is launched in the fragment's lifecycleScope; a null
                // payload is skipped.
                lifecycleScope.launch {
                    it?.let { data ->
                        feedAdapter?.submitData(data)
                    }
                }
            }
        }

        feedListViewModel.stateLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is FeedEvent.Refresh -> {
                    // A null contentType means the refresh applies to every feed type, so this
                    // feed resets too.
                    if (event.contentType == null || event.contentType == FollowingFeedContentType.COORDINATE) {
                        coordinateViewModel.resetFeedState()
                        // Refresh immediately
                        feedAdapter?.refresh()
                    }
                }
                is FeedEvent.Like -> {
                    if (event.contentType == FollowingFeedContentType.COORDINATE) {
                        coordinateViewModel.trackLikeGesture(this, event.isLiked)
                    }
                }
                is FeedEvent.Indicator -> {
                    if (event.contentType == FollowingFeedContentType.COORDINATE) {
                        // Shows the indicator only if isFeedAvailable reports cached content.
                        showFeedIndicatorIfNecessary()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun setupObservable() {
        // Throws a ClassCastException if the parent is not a FollowingFeedFragment.
        val commonMsgHandler = (parentFragment as FollowingFeedFragment).commonMessageHandler
        with(coordinateViewModel) {
            // distinctUntilChanged drops repeated equal session states before they reach the
            // mapping below.
            appSessionState.asLiveData().distinctUntilChanged()
                .observe(viewLifecycleOwner) { sessionState: AuthResult? ->
                    Logger2.withTag("Collect List Fragment")
                        .debug("Session state changed: $sessionState")
                    // A null session maps to AppUser.DEFAULT.
                    val mappedUser: AppUser = sessionState?.let { AppUserMapper.map(it) } ?: AppUser.DEFAULT
                    // Only a change in the mapped user reloads; with appUser still DEFAULT, a
                    // first emission of a logged-out session causes no refresh, while a logged-in
                    // one does.
                    if (appUser != mappedUser) {
                        Logger2.withTag("Collect List Fragment")
                            .debug("App user changed: $appUser")
                        appUser = mappedUser
                        refreshCoordinateFeed()
                    }
                }

            serverStatusMessage.observe(viewLifecycleOwner) {
                // Each message arrives as a pair, whose two parts are passed to the parent's
                // handler.
                commonMsgHandler.showSnackBarError(it.first, it.second)
            }

            errorMessage.observe(viewLifecycleOwner) {
                commonMsgHandler.showErrorDialog(it.first, it.second)
            }

            serverErrorMessage.observe(viewLifecycleOwner) {
                commonMsgHandler.showErrorDialog(it.first, it.second)
            }
            commonErrorRes.observe(viewLifecycleOwner) {
                commonMsgHandler.showErrorDialog(it)
            }
            loginRequired.observe(viewLifecycleOwner) {
                commonMsgHandler.showLoginDialog()
            }
        }
    }

    /**
     * Display the Indicator
     */
    fun showFeedIndicator() {
        // The GONE check keeps repeated calls from stacking timers while the indicator is already
        // shown.
        if (binding.feedIndicator.visibility == View.GONE) {
            binding.feedIndicator.isVisible = true
            binding.feedIndicator.bringToFront()
            // After 5 × 1000 = 5000 ms the indicator hides and the coordinate cache is cleared.
            binding.feedIndicator.postDelayed({
                binding.feedIndicator.isVisible = false
                coordinateViewModel.clearCoordinateCache()
            }, 5 * 1000)
        }
    }

    fun navigateTo(intent: Intent, requestCode: Int?) {
        // With a request code the parent starts the activity for a result, so the result returns
        // to the parent; without one it is a plain start.
        requestCode?.let {
            (parentFragment as FollowingFeedFragment).startActivityForResult(intent, it)
        } ?: run {
            (parentFragment as FollowingFeedFragment).startActivity(intent)
        }
    }

    /**
     * Display the coordinate detail screen
     */
    override fun openCoordinateDetail(coordinate: FeedCoordinateModel) {
        context?.let {
            // Uses request code 9101; nothing is launched when the fragment has no context.
            navigateTo(
                CoordinateDetailActivity.createLaunchIntent(
                    it, coordinate.uuid
                ),
                9101
            )
        }
    }

    /**
     * Open the Registration screen using [AppUtils]
     */
    override fun openRegisterScreen(loginUser: UserModel?, roomToken: String?) {
        parentFragment?.let {
            val context = it.context
            context?.let { ctx ->
                if (loginUser != null) {
                    // Launches only when loginUser is non-null, with request code 104; a null user
                    // does nothing.
                    navigateTo(
                        AppUtils.createAccountCreateIntent(ctx, loginUser, roomToken),
                        104
                    )
                }
            }
        }
    }

    /**
     * Reset the feed state and refresh the adapter; track the page view when requested.
     */
    override fun refreshCoordinateFeed(shouldPageView: Boolean) {
        // Shared by swipe and session changes: the view model state resets before the adapter
        // reloads.
        coordinateViewModel.resetFeedState()
        feedAdapter?.refresh()
        // Page-view tracking runs only when the coordinate tab is the selected feed type and the
        // caller asks for it.
        if (navigationViewModel.followingFeedType == FollowingFeedContentType.COORDINATE && shouldPageView) {
            coordinateViewModel.trackLikeGesture(this)
        }
    }

    /**
     * Display the indicator only if the List of Coordinates is available in the Cache
     */
    fun showFeedIndicatorIfNecessary() {
        val isAvailable = coordinateViewModel.isFeedAvailable()
        if (isAvailable) {
            showFeedIndicator()
        }
    }

    /**
     * Open the Login screen using [ActionBuilder] for Coordinate Like flow
     */
    override fun showLoginForLike(coordinateUUID: String, userId: Long?, userType: String?) {
        val builder = ActionBuilder.create()
        if (context != null) {
            // Casts the context to Activity; the builder gets no activity when the fragment is
            // detached.
            builder.activity(context as Activity)
        }
        val action = builder
            .fragment(parentFragment)
            .loginType(LoginRequest.LoginType.like)
            .coordinateUuid(coordinateUUID)
            .coordinateUserId(userId)
            .coordinateUserType(userType)
            .build()
        // The origin is set on the built action before startLogin runs.
        action.origin = "other"
        action.startLogin()
    }

    override fun showLoginScreen() {
        coordinateViewModel.trackCoordinateClick(this)
        // The click is tracked before login begins.
        LoginHandler.login(this, parentFragment)
    }

    /**
     * Update the like status based on click
     */
    override fun onLikeButtonClicked(coordinate: FeedCoordinateModel) {
        // A null isLiked counts as not liked, so the request then asks for a like (true).
        val liked = coordinate.isLiked == true
        with(coordinateViewModel) {
            trackLikeClick(
                this@FeedCoordinateFragment,
                coordinate.uuid,
                coordinate.user?.id,
                coordinate.user?.type,
                !liked
            )
            // The click is tracked before the view model's onCoordinateClicked handles the
            // coordinate.
            onCoordinateClicked(coordinate, this@FeedCoordinateFragment)
        }
    }
}
