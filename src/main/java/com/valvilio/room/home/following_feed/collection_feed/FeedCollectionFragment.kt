/*
 * Shows a paged feed of collections inside a parent FollowingFeedFragment. Each PagingData from
 * the fragment's own view model is transformed by getTimelineList and submitted to a
 * CollectionFeedAdapter, and the adapter's refresh load state switches between a shimmer
 * placeholder and the list. The parent-scoped FollowingFeedViewModel sends refresh, like and
 * indicator events, and the activity-scoped MainNaviViewModel supplies the screen title, the
 * new-content flag and the selected feed type, and receives the scroll direction. Item clicks open
 * other screens, or like and unlike through the view model, with a login step first when the
 * session is not authenticated.
 */
package com.valvilio.room.home.following_feed.collection_feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.following_feed.collection_feed.paging.CollectionFeedAdapter
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import unnamed.ActionBuilder
import unnamed.AppUser
import unnamed.AppUserMapper
import unnamed.DialogHost
import unnamed.FeedEvent
import unnamed.FeedItem2
import unnamed.FollowingFeedViewModel
import unnamed.FragmentFeedCollectionBinding
import unnamed.LoadStateFooterAdapter
import unnamed.Logger2
import unnamed.LoginHandler
import unnamed.LoginRequest
import unnamed.AuthResult
import unnamed.SessionManager
import unnamed.UiMessagePresenter

class FeedCollectionFragment : Fragment() {
    @Inject
    lateinit var authManager: SessionManager

    /**
     * Observed in setupObservables; a session change that maps to a different AppUser refreshes
     * the feed.
     */
    @Inject
    lateinit var appSessionState: StateFlow<AuthResult>

    /**
     * Starts as DEFAULT, so the first session emission that maps to any other user triggers a
     * refresh.
     */
    internal var appUser: AppUser = AppUser.DEFAULT

    private lateinit var binding: FragmentFeedCollectionBinding

    /**
     * Set only between onAttach and onDetach; observers call it with ?. so messages arriving
     * outside that window are dropped.
     */
    private var snackBarHost: DialogHost? = null

    private var feedAdapter: CollectionFeedAdapter? = null

    private val feedViewModelLazy = viewModels<FeedCollectionFragmentViewModel>()
    val feedViewModel: FeedCollectionFragmentViewModel
        get() = feedViewModelLazy.value

    private val navigationViewModelLazy = activityViewModels<MainNaviViewModel>()
    private val navigationViewModel: MainNaviViewModel
        get() = navigationViewModelLazy.value

    /**
     * Scoped to the parent fragment, so every child feed under the same parent receives the same
     * FeedEvents; requireParentFragment throws on first access if there is no parent.
     */
    private val collectionViewModelLazy = viewModels<FollowingFeedViewModel>(
        { requireParentFragment() }
    )

    private val collectionViewModel: FollowingFeedViewModel
        get() = collectionViewModelLazy.value

    init {
        // Injection runs at construction, so the injected fields are set before any lifecycle
        // callback reads them.
        RoomApp.netComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Methods that touch binding must run after this assignment, or the lateinit access
        // throws.
        binding = FragmentFeedCollectionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        snackBarHost = UiMessagePresenter(context)
    }

    override fun onDetach() {
        super.onDetach()
        snackBarHost = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pass the navigation state to the feed viewModel.
        feedViewModel.pageSuffix = navigationViewModel.screenTitle

        // Setup the feed indicator.
        binding.feedIndicator.setOnClickListener {
            // The delayed hide posted by showFeedIndicator is not removed here, so
            // hideFeedIndicator still runs when it fires and invalidates the feed.
            binding.recyclerView.smoothScrollToPosition(0)
            binding.feedIndicator.visibility = View.GONE
        }

        // Setup the feed adapter.
        feedAdapter = CollectionFeedAdapter(requireContext()).apply {
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = this@apply
            }
        }
        feedAdapter?.let {
            binding.recyclerView.adapter = it.withLoadStateFooter(
                LoadStateFooterAdapter(it::retry)
            )
        }

        // Report the scroll direction to the navigation.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy of zero or below (scrolling up or no vertical move) posts true; scrolling
                // down, for example dy = 12, posts false.
                navigationViewModel.showCategories().postValue(dy <= 0)
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Setup Load states listener
        feedAdapter?.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading || loadState.source.refresh is LoadState.Error) {
                binding.swipeRefresh.isRefreshing = false
                binding.recyclerView.visibility = View.VISIBLE
                binding.shimmerLayout.run {
                    visibility = View.GONE
                    stopShimmer()
                }
            } else if (loadState.source.refresh is LoadState.Loading) {
                binding.swipeRefresh.isRefreshing = true
                binding.recyclerView.visibility = View.GONE
                binding.shimmerLayout.run {
                    visibility = View.VISIBLE
                    startShimmer()
                }
            }
        }

        // Setup observer for paging data changes.
        feedViewModel.pagingData.observe(viewLifecycleOwner) { pagingData: PagingData<FeedItem2> ->
            feedAdapter?.submitData(
                viewLifecycleOwner.lifecycle,
                feedViewModel.getTimelineList(pagingData)
            )
        }

        feedAdapter?.clickListener = object : CollectionFeedAdapter.CollectionClickListener {
            override fun onCollectionClicked(collectionModel: CollectionModel) {
                val collectionId = collectionModel?.id
                val collectionName = collectionModel?.name

                // Navigation needs the owner, id and name, so the click does nothing when any of
                // them is null.
                if (collectionModel?.user == null || collectionId == null || collectionName == null) return

                val launchIntent = CollectionDetailActivity.createLaunchIntent(
                    binding.root.context,
                    collectionId,
                    collectionName
                )

                // With no launcher given, the parent FollowingFeedFragment starts the activity
                // with request code 6547.
                launchScreen(launchIntent, 6547)
            }

            override fun onEditButtonClicked(collectionModel: CollectionModel) {
                collectionModel?.let {
                    val intent =
                        EditCollectionActivity.createIntentWithCollection(binding.root.context, it)
                    // Because editLauncher is passed, request code 1029 is not used; the result is
                    // handled by editLauncher.
                    launchScreen(intent, 1029, editLauncher)
                }
            }

            override fun onLikeClicked(collectionModel: CollectionModel) {
                collectionModel?.let {
                    // An unauthenticated user goes through a login that carries the collection;
                    // onActivityResult applies the like after a like-type login succeeds.
                    if (!feedViewModel.authManager.isAuthenticated()) {
                        launchLoginForLike(it)
                    } else {
                        // The current isLiked value chooses between unlike and like, so each tap
                        // toggles the state.
                        if (it.isLiked) {
                            feedViewModel.unlikeCollection(it, likeDislikeCallback)
                        } else {
                            feedViewModel.likeCollection(it, likeDislikeCallback)
                        }
                    }
                }
            }

            override fun onGridImageLoadStatus(successAmount: Int, failedAmount: Int) {
                feedViewModel.setResultCount(successAmount, failedAmount)
            }

            override fun onIncrementImageLoadSuccess() {
                feedViewModel.finishTraceImageLoadSuccess()
            }

            override fun onIncrementImageLoadFail() {
                feedViewModel.finishTraceImageLoadFailure()
            }

            override fun showLoginScreen() {
                feedViewModel.trackLoginClick()
                LoginHandler.login(this@FeedCollectionFragment, parentFragment)
            }

            override fun onUserDetailsClicked(user: UserModel) {
                if (user == null) return

                launchScreen(
                    MyRoomActivity.createIntent(
                        binding.root.context,
                        user
                    ),
                    106
                )
            }
        }

        // Setup Swipe Refresh for entire feed.
        binding.swipeRefresh.setOnRefreshListener {
            // The view model reloads the timeline, then the adapter refreshes and a page view is
            // tracked only while the collection feed is the selected type.
            feedViewModel.getTimeline()
            refreshFeed(true)
        }

        // Setup the color for swipe to refresh.
        binding.swipeRefresh.setColorSchemeResources(
            R.color.swipeRefreshIndicator
        )

        feedViewModel.startListenImage()

        // Both methods register observers on viewLifecycleOwner, so they are removed when the view
        // is destroyed.
        observeFeedEvents()

        setupObservables()
    }

    companion object {
        const val TAG = "FeedCollectionFragment"

        /**
         * Does nothing unless the layout manager is a LinearLayoutManager; offset 0 puts the item
         * at the top edge.
         */
        private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
            (recyclerView.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Display the message that there's new content to be updated if there's in fact new content to
     * be displayed, otherwise, do nothing.
     */
    private fun showFeedIndicatorIfNecessary() {
        if (navigationViewModel.hasNewContent) {
            showFeedIndicator()
        }
    }

    private fun observeFeedEvents() {
        // Refresh applies when its content type is null or COLLECTION; Like and Indicator apply
        // only to COLLECTION; other events are ignored.
        collectionViewModel.stateLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is FeedEvent.Refresh -> if (
                    event.contentType == null ||
                    event.contentType == FollowingFeedContentType.COLLECTION
                ) {
                    feedViewModel.getTimeline()
                    // A Refresh with no content type applies to every feed, including this
                    // one.
                    feedAdapter?.refresh()
                }
                is FeedEvent.Like -> if (event.contentType == FollowingFeedContentType.COLLECTION) {
                    feedViewModel.trackAdjustLike()
                }
                is FeedEvent.Indicator -> if (event.contentType == FollowingFeedContentType.COLLECTION) {
                    showFeedIndicatorIfNecessary()
                }
                else -> Unit
            }
        }
    }

    private fun setupObservables() {
        // distinctUntilChanged drops equal session states, and the AppUser comparison below drops
        // distinct states that map to the same user, so only a real user change refreshes.
        appSessionState.asLiveData().distinctUntilChanged().observe(viewLifecycleOwner) {
            Logger2.withTag("FeedCollectionFragment").debug("Session state changed: $it")
            val newUser = if (it != null) {
                AppUserMapper.map(it)
            } else {
                AppUser.DEFAULT
            }

            if (appUser != newUser) {
                Logger2.withTag("FeedCollectionFragment").debug("App user changed: $appUser")
                appUser = newUser
                // Called with the default false, so a user change refreshes without tracking a
                // page view.
                refreshFeed()
            }
        }

        feedViewModel.emptyState.observe(viewLifecycleOwner) { hasFeedUpdate ->
            if (hasFeedUpdate) showFeedIndicatorIfNecessary()
        }

        feedViewModel.errorEvent.observe(viewLifecycleOwner) { position ->
            if (position > 0) {
                scrollToPositionDeferred(position)
            }
        }

        feedViewModel.serverStatusMessage.observe(viewLifecycleOwner) {
            // The pair's first and second values are passed to the presenter in order.
            snackBarHost?.showSnackBarError(it.first, it.second)
        }

        feedViewModel.errorMessage.observe(viewLifecycleOwner) {
            snackBarHost?.showErrorDialog(it.first, it.second)
        }

        feedViewModel.serverErrorMessage.observe(viewLifecycleOwner) {
            snackBarHost?.showErrorDialog(it.first, it.second)
        }

        feedViewModel.commonErrorRes.observe(viewLifecycleOwner) {
            snackBarHost?.showErrorDialog(it)
        }
    }

    /**
     * The whole list is redrawn after a like and after an unlike, so the like button shows the
     * current state. Only a like is tracked.
     */
    val likeDislikeCallback = object :
        FeedCollectionFragmentViewModel.LikeDislikeCallback {
        override fun onLiked() {
            feedViewModel.trackAdjustLike()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        override fun onUnliked() {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Needs an attached fragment whose context is an Activity; otherwise the cast throws.
     */
    fun launchLoginForLike(collection: CollectionModel) {
        val launcherArgument =
            ActionBuilder.create().fragment(parentFragment)
        val modalLogin = launcherArgument.activity(context as Activity)
            .forResult(true)
            .loginType(LoginRequest.LoginType.like)
            .collection(collection)
            .build()
        modalLogin.setOrigin("other")
        modalLogin.startLogin()
    }

    private fun scrollToPositionDeferred(position: Int) {
        val recyclerView = binding.recyclerView
        // Posting runs the scroll on a later pass of the main thread's message queue, after
        // pending layout work.
        recyclerView.post { scrollToPosition(recyclerView, position) }
    }

    /**
     * Refreshes the adapter every time; trackPageView runs only when shouldPageView is true and
     * the collection feed type is selected.
     */
    fun refreshFeed(shouldPageView: Boolean = false) {
        feedAdapter?.refresh()
        if (
            navigationViewModel.followingFeedType == FollowingFeedContentType.COLLECTION &&
            shouldPageView
        ) {
            feedViewModel.trackPageView()
        }
    }

    private fun showFeedIndicator() {
        // The GONE check keeps repeated calls from stacking delayed hides; a second indicator
        // event within the 5 seconds does nothing.
        if (binding.feedIndicator.visibility == View.GONE) {
            binding.feedIndicator.run {
                visibility = View.VISIBLE
                bringToFront()
                // After 5000 ms hideFeedIndicator hides the indicator and invalidates the feed.
                postDelayed(this@FeedCollectionFragment::hideFeedIndicator, 5000)
            }
        }
    }

    private fun hideFeedIndicator() {
        binding.feedIndicator.visibility = View.GONE
        feedViewModel.invalidateFeed()
    }

    fun launchScreen(
        intent: Intent,
        requestCode: Int,
        activityResultCallback: ActivityResultLauncher<Intent>? = null
    ) {
        // A given launcher delivers the result through its own callback; otherwise the parent must
        // be a FollowingFeedFragment or the cast throws.
        if (activityResultCallback != null) {
            activityResultCallback.launch(intent)
        } else {
            (parentFragment as FollowingFeedFragment).startActivityForResult(intent, requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 555: result of the login screen
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            // A successful like-type login re-applies the like to the collection carried in the
            // result data, if one is found.
            val loginType = LoginRequest.afterLoginAction(data)
            if (loginType == LoginRequest.LoginType.like) {
                val collection = if (data != null) {
                    LoginRequest.getCollection(data)
                } else {
                    null
                }
                if (collection != null) {
                    feedViewModel.likeCollection(collection, likeDislikeCallback)
                }
            }
            // Every successful login result with code 555 refreshes the list, whatever the login
            // type.
            feedAdapter?.refresh()
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the fragment is created. The list refreshes only on RESULT_OK, but a page view is tracked
     * for every result, including a cancel.
     */
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            feedAdapter?.refresh()
        }
        feedViewModel.trackPageView()
    }
}
