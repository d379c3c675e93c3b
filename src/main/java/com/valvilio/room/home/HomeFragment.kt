/*
 * Hosts the home screen: a tab layout over a ViewPager2 of feeds, a search toolbar, tooltip guides
 * on the feed tabs, and an image-pick-then-crop flow. The starting tab, following-feed type and
 * skip-tracking flag come from the fragment arguments, falling back to the activity-scoped
 * MainNaviViewModel. onCreateView inflates the binding and creates the image picker, and only when
 * arguments exist does it build the views, request notification permission and load content. Page
 * selection writes the chosen content type into HomeContentViewModel and MainNaviViewModel; the
 * view model's contentNavigation LiveData then schedules the matching tooltip. A picked image goes
 * to the crop activity through cropLauncher, and its result reloads content without the initial
 * tracking.
 */
package com.valvilio.room.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.FeedPagerAdapter2
import unnamed.HomeFragmentBinding
import unnamed.HomeContentViewModel
import unnamed.PermissionRequester
import unnamed.ScreenNavigator
import unnamed.ResourceProvider
import unnamed.RoomRatTracker
import unnamed.SearchDeepLink
import unnamed.SearchViewHelper
import unnamed.TooltipFactory
import unnamed.TooltipPopup

/**
 * Implements OnImagePickedListener so the image picker can hand back picked URIs through
 * onImagePicked.
 */
class HomeFragment() : Fragment(), ImagePicker.OnImagePickedListener {

    companion object {

        const val INITIAL_HOME_CONTENT_TYPE_KEY = "homeScreenInitialTab"
        const val INITIAL_FOLLOWING_FEED_TYPE_KEY = "followingFeedInitialTab"
        const val SKIP_INITIAL_TRACKING_DUE_DEEPLINK_KEY = "skipInitialTrackingDueDeeplink"

        /**
         * Always sets an arguments bundle, so a fragment built here passes the hasNoArguments
         * check and sets itself up in onCreateView; one built with the bare constructor skips
         * setup.
         */
        fun newInstance(
            initialHomeTab: HomeContentType,
            initialFollowingFeedTab: FollowingFeedContentType,
            skipInitialTrackingDueToDeeplink: Boolean = false
        ) : HomeFragment
          = HomeFragment().apply {
            arguments = Bundle().apply {
                putParcelable(INITIAL_HOME_CONTENT_TYPE_KEY, initialHomeTab)
                putParcelable(INITIAL_FOLLOWING_FEED_TYPE_KEY, initialFollowingFeedTab)
                putBoolean(SKIP_INITIAL_TRACKING_DUE_DEEPLINK_KEY, skipInitialTrackingDueToDeeplink)
            }
        }
    }

    init {
        RoomApp.netComponent.inject(this)
    }

    lateinit var binding: HomeFragmentBinding

    /**
     * Scoped to the host activity, so its homeContentType and followingFeedType outlive this
     * fragment and serve as fallbacks when arguments lack them.
     */
    private val navigationViewModel: MainNaviViewModel by activityViewModels()
    /**
     * The factory runs once, on first access, and captures the content type and skip flag at that
     * moment. Later changes to the arguments do not reach an existing view model.
     */
    val homeContentViewModel: HomeContentViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(modelClass: Class<T>) : T {
                return HomeContentViewModel(
                    getHomeContentType(),
                    getSkipInitialTracking(),
                    roomRatTracker,
                    sharedPreferences,
                    pitariManager
                ) as T
            }
        }
    }

    @Inject
    internal lateinit var roomRatTracker: RoomRatTracker
    @Inject
    internal lateinit var androidResource: ResourceProvider
    @Inject
    internal lateinit var sharedPreferences: SharedPreferences
    @Inject
    internal lateinit var pitariManager: ScreenNavigator

    /**
     * Index of the tab that was current when the last drag began; compared again when scrolling
     * settles.
     */
    private var lastScrolledTab = 0

    /**
     * Built on first access, which needs binding and the tab views attached by TabLayoutMediator,
     * then reused for the rest of the fragment's life.
     */
    val recommendationGuide: TooltipPopup? by lazy { createRecommendationGuide() }
    val followingGuide: TooltipPopup? by lazy { createFollowingGuide() }

    private lateinit var imagePicker: ImagePicker

    private fun onHomeContentTypeChanged(newType: HomeContentType?) {
        // A null or any other content type schedules no guide.
        when (newType) {
            HomeContentType.RECOMMENDATION_FEED -> scheduleGuide(recommendationGuide!!)
            HomeContentType.FOLLOWING_FEED -> scheduleGuide(followingGuide!!)
            else -> {}
        }
    }

    /**
     * The argument wins over the shared view model. With no argument, the value last stored in
     * MainNaviViewModel is used.
     */
    fun getFollowingFeedType(): FollowingFeedContentType {
        return readFollowingFeedTypeArgument() ?: navigationViewModel.followingFeedType
    }

    /**
     * API 33 and above use the typed getParcelable; older versions use the untyped deprecated
     * overload. Returns null when there are no arguments or the key is absent.
     */
    fun readFollowingFeedTypeArgument(): FollowingFeedContentType? {
        return arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    INITIAL_FOLLOWING_FEED_TYPE_KEY,
                    FollowingFeedContentType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelable(INITIAL_FOLLOWING_FEED_TYPE_KEY)
            }
        }
    }

    fun getHomeContentType(): HomeContentType {
        return readHomeContentTypeArgument() ?: navigationViewModel.homeContentType
    }

    fun readHomeContentTypeArgument(): HomeContentType? {
        return arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    INITIAL_HOME_CONTENT_TYPE_KEY,
                    HomeContentType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelable(INITIAL_HOME_CONTENT_TYPE_KEY)
            }
        }
    }

    /**
     * Yields false both when arguments are null and when the key is missing.
     */
    fun getSkipInitialTracking() =
        arguments?.getBoolean(SKIP_INITIAL_TRACKING_DUE_DEEPLINK_KEY, false)
            ?: false

    /**
     * Order matters: setupViewPager attaches the tabs before setupObservables, and the guides that
     * the observers trigger anchor to those tab views.
     */
    fun setupView() {
        observeStatusBarInset()
        setupSearchToolbar()
        setupViewPager()
        setupObservables()
    }

    fun hasNoArguments() = this.arguments == null

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed.
     */
    private fun setupObservables() {
        homeContentViewModel.contentNavigation.observe(viewLifecycleOwner) {
            onHomeContentTypeChanged(it)
        }

        homeContentViewModel.tutorialAcknowledgment.observe(viewLifecycleOwner) { state ->
            onRefreshStateChanged(state)
        }
    }

    /**
     * Forwards the tutorial-acknowledgment value into the shared errorState so the host activity's
     * observers see it.
     */
    private fun onRefreshStateChanged(shouldRefreshState: Boolean) {
        navigationViewModel.errorState.value = shouldRefreshState
    }

    private fun observeStatusBarInset() {
        // Runs only on API 35 and above. Each emitted inset becomes the app bar's top padding; a
        // null app bar means nothing is observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val resourceProvider = this.androidResource
            val toolBar: AppBarLayout? = this.binding.appBar
            toolBar?.let {
                resourceProvider.getIntLiveData().observe(viewLifecycleOwner) { inset: Int ->
                    applyTopInset(toolBar, inset)
                }
            }
        }
    }

    /**
     * Replaces only the top padding and keeps the other three sides, so repeated emissions
     * overwrite the value rather than add to it.
     */
    private fun applyTopInset(toolBar: AppBarLayout, inset: Int) {
        toolBar.setPadding(
            toolBar.paddingLeft,
            inset,
            toolBar.paddingRight,
            toolBar.paddingBottom
        )
    }

    fun setupSearchToolbar() {
        // The first callback opens item detail and the trailing lambda handles the camera request.
        SearchViewHelper.setup(resources, binding.searchView, {
            openItemDetail()
        }) {
            onCameraRequested()
        }

        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.searchView.root)
            supportActionBar?.run {
                // Up and home are shown only when openNewRoom() returns false, and the title is
                // blanked so the search view fills the bar.
                val currentContext: Boolean = !navigationViewModel.openNewRoom()
                setDisplayHomeAsUpEnabled(currentContext)
                setDisplayShowHomeEnabled(currentContext)
                title = ""
            }
        }
    }

    /**
     * The hard cast requires the host activity to be MainNaviActivity. The bundle carries the
     * channel "itemdetail" under SearchDeepLink's channel key.
     */
    private fun openItemDetail() {
        val extras = Bundle()
        extras.putString(
            SearchDeepLink.KEYS.CHANNEL,
            "itemdetail"
        )
        (activity as MainNaviActivity).restoreState(extras)
    }

    /**
     * Records the feed content type and drops any image still pending in the picker.
     */
    private fun onCameraRequested() {
        homeContentViewModel.trackFeedContentType()
        imagePicker.clearPendingImage()
    }

    /**
     * The adapter uses childFragmentManager and this fragment's lifecycle, so page fragments are
     * scoped to this fragment.
     */
    fun setupViewPager() {
        val adapter = FeedPagerAdapter2(
            childFragmentManager,
            lifecycle,
            getFollowingFeedType()
        )
        binding.viewPager.adapter = adapter

        // Restore the selected tab, falling back to the default content type
        val curType = homeContentViewModel.state.value?.contentType
            ?: homeContentViewModel.contentType
        // Uses the enum ordinal as the page index, so the tab order must match HomeContentType's
        // declaration order; a type with ordinal 1 opens the second page. Passing false skips the
        // smooth-scroll animation.
        binding.viewPager.setCurrentItem(curType.ordinal, false)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.setText(adapter.getPageTitle(resources, position))
        }.attach()

        // Registered after setCurrentItem, so restoring the tab above does not trigger these
        // callbacks.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val currentTab: Int = binding.viewPager.currentItem
                // 1 and 0 are ViewPager2's dragging and idle states. Dragging from tab 0 sets
                // isReady to true; if the page settles back on tab 0, isReady resets to false, but
                // landing on tab 1 leaves it true.
                if (state == 1) {
                    lastScrolledTab = currentTab
                    homeContentViewModel.isReady = true
                } else if (state == 0 && currentTab == lastScrolledTab) {
                    homeContentViewModel.isReady = false
                }
            }

            override fun onPageSelected(position: Int) {
                val currentTabType = adapter.contentTypeAt(position)
                // Skips the update when the state already holds this type, so only real tab
                // changes reach both view models.
                if (currentTabType != homeContentViewModel.state.value?.contentType) {
                    homeContentViewModel.updateContentState(currentTabType)
                    navigationViewModel.homeContentType = currentTabType
                }
            }
        })
    }

    /**
     * Anchored to the recommendation tab's view, and throws if that tab does not exist yet. Both
     * dismiss callbacks close the guide; the last callback marks the tutorial as shown.
     */
    private fun createRecommendationGuide() = TooltipFactory.buildTooltip(
        requireActivity(),
        binding.tabLayout.getTabAt(FeedPagerAdapter2.FeedTab.RECOMMENDATION_FEED_TAB_POS.ordinal)?.view!!,
        R.string.tutorial_message_home_recommendation,
        { dismissRecommendationGuide() },
        { dismissRecommendationGuide() },
        { homeContentViewModel.markTutorialDisplayed(HomeContentType.RECOMMENDATION_FEED) }
    )

    /**
     * Same as the recommendation guide, but anchored to the following-feed tab and marking the
     * following tutorial.
     */
    private fun createFollowingGuide() = TooltipFactory.buildTooltip(
        requireActivity(),
        binding.tabLayout.getTabAt(FeedPagerAdapter2.FeedTab.FOLLOWING_FEED_TAB_POS.ordinal)?.view!!,
        R.string.tutorial_message_home_following,
        { dismissFollowingGuide() },
        { dismissFollowingGuide() },
        { homeContentViewModel.markTutorialDisplayed(HomeContentType.FOLLOWING_FEED) }
    )

    private fun showGuide(guide: TooltipPopup) {
        guide.show()
    }

    /**
     * Dismisses the guide, then asks the view model to re-evaluate which tutorials remain.
     */
    fun dismissRecommendationGuide() {
        this.recommendationGuide?.dismiss()
        homeContentViewModel.refreshTutorials()
    }

    fun dismissFollowingGuide() {
        this.followingGuide?.dismiss()
        homeContentViewModel.refreshTutorials()
    }

    fun scheduleGuide(guide: TooltipPopup) {
        // Posted on the root view with a 500 ms delay, so the tooltip appears after the tab layout
        // has settled.
        binding.root.postDelayed({
            showGuide(guide)
        }, 500)
    }

    /**
     * Registered in a property initializer, before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResultReceived(it)
    }

    /**
     * Wraps the URI as Intent data so it follows the same path as a result arriving through
     * onActivityResult.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        handleImagePickResult(legacyRequestCode, Intent().apply { data = imageUri })
    }

    /**
     * Any crop result, including a cancel, reloads content without the initial tracking.
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        homeContentViewModel.reloadContentWithoutInitialTracking()
    }

    /**
     * Opens the search crop screen for an image picked under the given request code.
     */
    private fun handleImagePickResult(requestCode: Int, data: Intent?) {
        // A null URI launches nothing. The crop screen's result comes back through cropLauncher.
        imagePicker.getPickedImageUri(requestCode, data)?.let { uri ->
            cropLauncher.launch(SearchCropImageActivity.getLaunchIntent(
                context = requireActivity(),
                imageUri = uri,
                requestCode = requestCode,
                // The feed page is the search's source screen: "feed" its section.
                sourceScreenPgn = homeContentViewModel.feedId,
                sourceScreenSsc = "feed"
            ))
        }
    }

    @Deprecated("Deprecated usage caused by ImagePickerImpl startingActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The three checks below are independent, so one request code can trigger more than one of
        // them. postValue delivers the true value asynchronously on the main thread.
        if (requestCode == 555 ||
            requestCode == 3543
        )
            homeContentViewModel.trackingState.postValue(true)
        // Only the picker's own request codes with RESULT_OK proceed, so cancelled picks are
        // ignored.
        if (imagePicker.isOwnRequestCode(requestCode) && (resultCode == Activity.RESULT_OK)) {
            handleImagePickResult(requestCode, data)
        }

        if (navigationViewModel.isTrackedRequest(requestCode))
            homeContentViewModel.reloadContentWithoutInitialTracking()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is created before imagePicker and before setup, because setupView reads
        // binding and the toolbar callbacks use imagePicker.
        binding = HomeFragmentBinding.inflate(inflater)
        imagePicker = ImagePickerFactory.forFragment(this)
        initializeIfArguments()
        return binding.root
    }

    fun initializeIfArguments() {
        // Without arguments, the view is returned bare: no pager, no observers, no content load.
        if (!hasNoArguments()) {
            setupView()
            requestNotificationPermission()
            homeContentViewModel.reloadContent()
        }
    }

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requests POST_NOTIFICATIONS only on API 33 and above, only once tutorials have been
            // seen, and only when no rationale should be shown.
            if (AppUtils.hasSeenTutorials(sharedPreferences)) {

                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    PermissionRequester(
                        activity as AppCompatActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ).request()
                }
            }
        }
    }

    @Deprecated("Deprecated usage caused by ImagePickerImpl startingActivityForResult")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The picker consumes the permission results it owns; everything else goes to the default
        // handling.
        if (!this.imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // The same arguments check as setup, so tracking resumes only for fragments that were
        // initialized.
        if (!hasNoArguments()) {
            homeContentViewModel.onTrackingResumed()
        }
    }
}
