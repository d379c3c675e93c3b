/*
 * Hosts the following feed as a three-tab pager (collect, coordinate, collection) and keeps the
 * visible tab in step with FollowingFeedViewModel. A tab tap calls setContentType, and the view
 * model's content-type LiveData moves the pager and records the type in the activity-wide
 * MainNaviViewModel. Events from the parent fragment's HomeContentViewModel decide when the feed
 * re-emits its state or refreshes. Results from launched screens go through a chain of handlers,
 * and a fixed set of request codes triggers a refresh. onViewCreated reads the arguments and
 * builds the pager before it registers observers, so the first emitted type lands on a pager that
 * already has its adapter.
 */
package com.valvilio.room.home.following_feed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.home.HomeContentType
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.IchibaCategoryModel
import javax.inject.Inject
import unnamed.ContentState
import unnamed.DialogHost
import unnamed.FeedEvent
import unnamed.FeedPagerAdapter
import unnamed.FollowingFeedViewModel
import unnamed.FragmentFollowingFeedBinding
import unnamed.FragmentNavigator
import unnamed.HomeContentViewModel
import unnamed.LoginRequest
import unnamed.ResourceProvider
import unnamed.ResultCallback
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.UiMessagePresenter

class FollowingFeedFragment : Fragment() {

    companion object {
        /**
         * Bundle key for the initial tab, read back in initArguments.
         */
        const val FEED_CONTENT_TYPE = "contentType"
        /**
         * Both widget request codes are part of the set that triggers a refresh at the end of
         * onActivityResult.
         */
        const val REQUEST_CODE_WIDGET_USER_NAVIGATION: Int = 1001
        const val REQUEST_CODE_WIDGET_USER_SEE_MORE: Int = 1002
        const val FEED_LOAD_PERFORMANCE_KEY = "feed_load"
        const val FEED_UPDATE_STATUS = "update-status"
        /**
         * Stores the initial tab as a parcelable and the auto_follow flag in the arguments, and
         * initArguments reads both back; a fragment built without them starts on COLLECT with
         * auto-follow off.
         */
        fun newInstance(
            initialTab: FollowingFeedContentType,
            isAutoFollow: Boolean = false
        ): FollowingFeedFragment {
            val fragment = FollowingFeedFragment()
            val args = Bundle().apply {
                putParcelable(FEED_CONTENT_TYPE, initialTab)
                putBoolean("auto_follow", isAutoFollow)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by the injection in the init block, so it is set when the object is constructed,
     * before any lifecycle callback.
     */
    @Inject
    lateinit var androidResource: ResourceProvider

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    private lateinit var binding: FragmentFollowingFeedBinding

    /**
     * Activity-scoped and shared beyond this fragment; here it receives followingFeedType and
     * selectedCategory, and its autoRefresh flag is read and cleared.
     */
    private val homeViewModel: MainNaviViewModel by activityViewModels()

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in another fragment.
     */
    private val followingViewModel: HomeContentViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    val feedViewModel: FollowingFeedViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { FollowingFeedViewModel.createViewModelFactory(this) }
    )

    /**
     * Lazy because requireContext throws until the fragment is attached; the first error message
     * builds it.
     */
    val commonMessageHandler: DialogHost by lazy {
        UiMessagePresenter(requireContext())
    }

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Kept so the old mediator can be detached before initViewPager rebuilds the pager, and again
     * in onDestroyView.
     */
    private var mediator: TabLayoutMediator? = null

    /**
     * Matches the tab position against enum ordinals, while the observer in setupObservables maps
     * types to fixed positions 0, 1 and 2; the two agree only while the enum declares COLLECT,
     * COORDINATE, COLLECTION in that order. An unknown position falls back to COLLECT.
     */
    private val tabViewListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) = Unit

        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                FollowingFeedContentType.COLLECT.ordinal -> {
                    feedViewModel.setContentType(FollowingFeedContentType.COLLECT)
                }

                FollowingFeedContentType.COORDINATE.ordinal -> {
                    feedViewModel.setContentType(FollowingFeedContentType.COORDINATE)
                }

                FollowingFeedContentType.COLLECTION.ordinal -> {
                    feedViewModel.setContentType(FollowingFeedContentType.COLLECTION)
                }

                else -> {
                    feedViewModel.setContentType(FollowingFeedContentType.COLLECT)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    }

    /**
     * Each stream carries a message and a button resource, except errorMessageRes, which has only
     * a message. dialogState shows a snackbar, and the other three show an error dialog.
     */
    private fun setupDefaultObservables() {
        feedViewModel.apply {
            dialogState.observe(viewLifecycleOwner) { (messageRes, buttonRes) ->
                commonMessageHandler.showSnackBarError(messageRes, buttonRes)
            }

            serverErrorDialog.observe(viewLifecycleOwner) { (messageRes, buttonRes) ->
                commonMessageHandler.showErrorDialog(messageRes, buttonRes)
            }

            errorMessage.observe(viewLifecycleOwner) { (messageRes, buttonRes) ->
                commonMessageHandler.showErrorDialog(messageRes, buttonRes)
            }

            errorMessageRes.observe(viewLifecycleOwner) { msgRes ->
                commonMessageHandler.showErrorDialog(msgRes)
            }
        }
    }

    private fun setupObservables() {
        feedViewModel.apply {
            feedContentTypeGet.observe(viewLifecycleOwner) { type ->
                homeViewModel.followingFeedType = type
                // For example, COORDINATE gives position 1, so the pager shows the second page.
                val position = when (type) {
                    FollowingFeedContentType.COLLECT -> 0
                    FollowingFeedContentType.COORDINATE -> 1
                    FollowingFeedContentType.COLLECTION -> 2
                }

                binding.vpTabViewPage.apply {
                    setCurrentItem(position)
                }

                // While autoRefresh is set, no ContentTypeSelected event is pushed; the state
                // observer below clears the flag on the next following-feed event.
                if (!homeViewModel.autoRefresh) {
                    feedViewModel.stateLiveData.value = FeedEvent.ContentTypeSelected(type, false)
                }
            }

            // Only Navigate is acted on here.
            stateLiveData.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is FeedEvent.Navigate -> {
                        FragmentNavigator.navigate(
                            this@FollowingFeedFragment,
                            event.destination
                        )
                    }
                    // The other events are for the tabs, which observe the same view model.
                    else -> Unit
                }
            }
        }

        followingViewModel.apply {
            // Passes the current isReady value to the feed view model, then resets it to false.
            // The next event therefore sees false unless something sets it again.
            state.observe(viewLifecycleOwner) { ev ->
                if (isIgnoredContentTypeChange(ev)) return@observe
                if (homeViewModel.autoRefresh) homeViewModel.autoRefresh = false
                feedViewModel.emitTypeState(followingViewModel.isReady)
                followingViewModel.isReady = false
            }
            // Each time the home content switches to the following feed, the feed's pgn is copied
            // into feedId.
            feedContentType.observe(viewLifecycleOwner) { contentType ->
                if (contentType == HomeContentType.FOLLOWING_FEED) {
                    followingViewModel.feedId = feedViewModel.pgn
                }
            }
            // The emitted value is not used; the feed refreshes only while the home screen is
            // showing the following feed.
            trackingState.observe(viewLifecycleOwner) { refreshRequired ->
                if (homeViewModel.homeContentType != HomeContentType.FOLLOWING_FEED) return@observe
                feedViewModel.refreshFeed()
            }
        }
    }

    /**
     * On TIRAMISU and later it uses the class-typed getParcelable, and on older versions the
     * untyped one. Missing arguments or a missing key give COLLECT, and a missing auto_follow flag
     * gives false.
     */
    fun initArguments() {
        val initialContentType = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelable(
                FEED_CONTENT_TYPE,
                FollowingFeedContentType::class.java
            )

            else -> arguments?.getParcelable<FollowingFeedContentType>(
                FEED_CONTENT_TYPE
            )
        } ?: FollowingFeedContentType.COLLECT

        feedViewModel.setContentType(initialContentType)
        feedViewModel.setLoginFlowActive(arguments?.getBoolean("auto_follow") == true)
    }

    /**
     * Sets the type first and then rebuilds the pager with a fresh adapter, so the tabs come back
     * on the collect page.
     */
    fun resetToCollectTab() {
        feedViewModel.setContentType(FollowingFeedContentType.COLLECT)
        initViewPager()
    }

    // Only changes to the following feed that are not yet handled are processed
    fun isIgnoredContentTypeChange(contentTypeChangeEvent: ContentState): Boolean {
        // Events with skipFeedInteraction set, or for any other home content, are ignored. For
        // example, skip=false with FOLLOWING_FEED returns false, so the event is processed.
        return contentTypeChangeEvent.skipFeedInteraction ||
                contentTypeChangeEvent.contentType != HomeContentType.FOLLOWING_FEED
    }

    /**
     * Safe to call more than once. It detaches any attached mediator and clears the tab listeners
     * before installing a new adapter, a new mediator and the listener.
     */
    fun initViewPager() {
        with(binding) {
            mediator?.apply {
                if (isAttached) detach()
            }
            // The listener is added again below, so the earlier one goes first.
            tabLayout.clearOnTabSelectedListeners()
            vpTabViewPage.adapter = FeedPagerAdapter(this@FollowingFeedFragment)
            vpTabViewPage.apply {
                // Swiping is off, so pages change only through tab taps or setCurrentItem. One
                // neighbouring page is kept alive offscreen.
                isUserInputEnabled = false
                offscreenPageLimit = 1
            }

            // Tab titles are chosen by position, and any position beyond 2 gets the collect title.
            mediator = TabLayoutMediator(tabLayout, vpTabViewPage) { tab, position ->
                tab.setText(
                    when (position) {
                        0 -> getString(R.string.feed_collect) // CollectTab
                        1 -> getString(R.string.feed_coordinate) // CoordinateTab
                        2 -> getString(R.string.feed_collection) // CollectionTab
                        else -> getString(R.string.feed_collect)
                    }
                )
            }.also { mediator -> mediator.attach() }
            // Added only after attach, so tab selections made while the mediator fills the tabs do
            // not reach setContentType.
            tabLayout.addOnTabSelectedListener(tabViewListener)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Posts a full refresh. postValue delivers it on the main thread later rather than
        // synchronously.
        val handleResultRefresh = ResultCallback<Intent> { _ ->
            feedViewModel.stateLiveData.postValue(FeedEvent.Refresh(null))
        }
        // Reads the removed collect's id from the extras, falling back to -1 when the extras or
        // the key are missing. A null result Intent skips the removal call entirely.
        val handleDetailResultRefresh = ResultCallback<Intent> { responseData ->
            if (responseData != null) {
                val collectId = responseData.extras
                    ?.getLong("CollectDetailActivitycollect-id", -1L) ?: -1L
                feedViewModel.onCollectRemoved(collectId)
            }
        }
        // Handlers are tried in order; the first one that consumes the result stops the chain
        val isResultHandled =
            CreateCollectActivity.HANDLER.handleResult(
                requestCode,
                resultCode,
                data,
                resultCallback = handleResultRefresh
            ) ||
                    CollectDetailActivity.HANDLER.handleResult(
                        requestCode,
                        resultCode,
                        data,
                        resultCallback = handleDetailResultRefresh
                    ) ||
                    CollectionDetailActivity.HANDLER.handleResult(
                        requestCode,
                        resultCode,
                        data,
                        resultCallback = ResultCallback { handleResultRefresh.accept(it) }
                    ) ||
                    EditCollectionActivity.HANDLER.handleResult(
                        requestCode,
                        resultCode,
                        data,
                        resultCallback = handleResultRefresh
                    ) ||
                    CoordinateDetailActivity.HANDLER.handleResult(
                        requestCode,
                        resultCode,
                        data,
                        resultCallback = handleResultRefresh
                    ) ||
                    LoginRequest.loginResultKey.handleResult(
                        requestCode,
                        resultCode,
                        data,
                        resultCallback = ResultCallback<Intent> { resultData ->
                            feedViewModel.handleAfterLoginAction(resultData)

                            // Reads from the Intent passed to onActivityResult, not from the
                            // callback's resultData.
                            val bundle = data?.extras
                            // Only a registration changes the login-flow flag and resets the tabs;
                            // a plain login stops after handleAfterLoginAction.
                            val isRegistration = bundle?.getBoolean("is_registration", false) ?: false
                            if (isRegistration) {
                                val autoFollow = bundle?.getBoolean("auto_follow", false) ?: false
                                feedViewModel.setLoginFlowActive(autoFollow)

                                // When auto-follow is active, the selected category becomes a
                                // placeholder with id -1 and the interest genre title, which may
                                // be null.
                                if (feedViewModel.isLoginFlowActive()) {
                                    homeViewModel.selectedCategory =
                                        IchibaCategoryModel(
                                            -1L,
                                            androidResource.getStringOrNull(R.string.genre_interest),
                                            0
                                        )
                                }
                                // Rebuilds the pager on the collect tab after registration,
                                // whether or not auto-follow is on.
                                resetToCollectTab()
                            }
                        }
                    )

        // A result consumed by any handler in the chain ends processing here.
        if (isResultHandled) return
        // Results no handler consumed refresh the feed and re-emit the logged-in state when their
        // request code is in this set, without checking resultCode. Any other code is ignored.
        if (requestCode in setOf(
                3543,
                9125,
                9101,
                6547,
                1029,
                3555,
                106,
                REQUEST_CODE_WIDGET_USER_NAVIGATION,
                REQUEST_CODE_WIDGET_USER_SEE_MORE,
                201,
                9100,
                555
            )
        ) {
            feedViewModel.refreshFeed()
            feedViewModel.emitLoggedInState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without the container as parent, so the root view gets its layout params only
        // when the fragment manager adds it.
        this.binding = FragmentFollowingFeedBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Detaches the mediator and removes the tab listener. binding keeps pointing at the old view
     * until the next onCreateView replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediator?.detach()
        mediator = null
        binding.tabLayout.removeOnTabSelectedListener(tabViewListener)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Order matters: the arguments set the initial type, the pager gets its adapter, and only
        // then do observers start applying emitted values to the pager.
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initViewPager()
        setupDefaultObservables()
        setupObservables()
    }
}
