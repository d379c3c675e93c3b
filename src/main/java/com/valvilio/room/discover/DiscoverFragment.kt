/*
 * Hosts the discover screen: a four-page ViewPager2 kept in step with a TabLayout, a search
 * toolbar, and the routing of activity results, permission results and post-login actions into a
 * DiscoverViewModel owned by this fragment. The current page is held in
 * discoverViewModel.discoverType. The activity-scoped MainNaviViewModel keeps the default page,
 * the last latest and ranking sub-pages, and the selected category and filter across fragment
 * instances. onViewCreated fixes the order: padding and toolbar first, then defaults and arguments
 * in initData, then the current user, then the pager, which reads discoverType to choose its
 * starting tab. Companion factories build the argument bundle, one of them from a deep-link path.
 */
package com.valvilio.room.discover

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.crop.search.SearchCropImageActivity
import com.valvilio.room.common.genre.GenreActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.discover.latest.DiscoverLatestTabFragment
import com.valvilio.room.discover.official_users.DiscoverOfficialUsersFragment
import com.valvilio.room.discover.ranking.DiscoverRankingTabFragment
import com.valvilio.room.discover.top.DiscoverTopFragment
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AdjustHelper
import unnamed.AppUtils
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.collect.CollectUtil
import unnamed.DiscoverBinding
import unnamed.DiscoverPage
import unnamed.LoginRequest
import unnamed.ResourceProvider
import unnamed.SearchDeepLink
import unnamed.SearchViewHelper
import unnamed.SessionManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.Trackable

/**
 * Implements Trackable so its analytics names follow the current page, and OnImagePickedListener
 * so a picked image goes on to the crop screen.
 */
class DiscoverFragment : Fragment(), Trackable, ImagePicker.OnImagePickedListener {
    @Inject
    lateinit var sessionService: SessionService
    @Inject
    lateinit var androidResource: ResourceProvider
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    @Inject
    lateinit var authManager: SessionManager
    @Inject
    lateinit var app: Application
    @Inject
    lateinit var displayMetrics: DisplayMetrics
    private val navViewModel: MainNaviViewModel by activityViewModels()
    /**
     * The factory gives the view model the application and the activity-scoped navViewModel.
     * Because this fragment is the owner, the view model survives configuration changes with the
     * fragment's store and is cleared when the fragment is destroyed for good.
     */
    val discoverViewModel: DiscoverViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DiscoverViewModel(
                        app,
                        navViewModel
                    ) as T
                }
            }
        }
    )
    /**
     * Created in setupViewPager and detached in onDestroyView, so it is null whenever no view
     * exists.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Page index captured when a drag starts and compared when scrolling goes idle, to tell
     * whether the swipe changed page.
     */
    private var lastSelectedPage = 0
    /**
     * Holds view references only between onCreateView and onDestroyView. Every use goes through
     * ?., so calls made outside that window do nothing.
     */
    private var binding: DiscoverBinding? = null
    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            // Maps the tab position to a page. TOP and OFFICIAL_USERS are fixed pages. LATEST and
            // RANKING restore the sub-page that refreshSelectedContent last stored in
            // navViewModel, or fall back to the defaults. A null tab gives a null position and
            // lands in else, which means TOP. Example: selecting position 2 while
            // secondaryDiscoverType is USER_RANKING sets discoverType to USER_RANKING.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabType = tab?.position
                when (tabType) {
                    TabType.TOP.ordinal -> {
                        discoverViewModel.discoverType = DiscoverPage.TOP
                    }
                    TabType.LATEST.ordinal -> {
                        discoverViewModel.discoverType =
                            navViewModel.primaryDiscoverType ?: DEFAULT_LATEST_TYPE
                    }
                    TabType.RANKING.ordinal -> {
                        discoverViewModel.discoverType =
                            navViewModel.secondaryDiscoverType ?: DEFAULT_RANKING_TYPE
                    }
                    TabType.OFFICIAL_USERS.ordinal -> {
                        discoverViewModel.discoverType = DiscoverPage.OFFICIAL_USERS
                    }
                    else -> {
                        discoverViewModel.discoverType = DiscoverPage.TOP
                    }
                }
                // Stored as the default so that initData reopens this same page the next time a
                // view is created.
                navViewModel.defaultDiscoverType = discoverViewModel.discoverType
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

    override fun getSsc(): String {
        return "discover"
    }

    /**
     * The page name follows discoverType, so it changes as tabs switch; launchCropImage also
     * passes it to the crop screen.
     */
    override fun getPgn(): String {
        return discoverViewModel.discoverType.pageName
    }

    /** 初期化処理 */
    private fun initData() {
        // Starts from the activity-wide default; readArguments at the end of this method can
        // override it.
        discoverViewModel.discoverType = navViewModel.defaultDiscoverType
        // Missing category and filter values are filled with an "all" placeholder whose id is
        // ALL_TEMP_ID. Values already present, for instance from an earlier view of this fragment,
        // are kept.
        if (navViewModel.selectedCategory == null) {
            val category = IchibaCategoryModel()
            category.id = ALL_TEMP_ID
            category.name = resources.getString(R.string.genre_all)
            navViewModel.selectedCategory = category
        }
        if (navViewModel.coordinatesFilter == null) {
            navViewModel.coordinatesFilter = FashionFilter.ALL
        }
        if (navViewModel.defaultCategory == null) {
            val category = IchibaCategoryModel()
            category.id = ALL_TEMP_ID
            category.name = resources.getString(R.string.genre_all)
            navViewModel.defaultCategory = category
        }

        // Reassigned on every view creation so the picker is bound to the current fragment
        // instance, even when the view model was kept across a configuration change.
        discoverViewModel.imagePicker = ImagePickerFactory.forFragment(this)

        // Runs after the defaults, so a page, genre or filter passed in the arguments wins over
        // them.
        readArguments()
    }

    fun setupToolbar() {
        binding?.searchView?.let { toolbar ->
            SearchViewHelper.setup(resources, toolbar, { onSearchClicked() }, { onSearchBackClicked() })
        }
        (activity as? AppCompatActivity)?.let { activity ->
            val toolbar = binding?.searchView?.root
            activity.setSupportActionBar(toolbar)
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                // The up and home buttons are hidden exactly when navViewModel.openNewRoom()
                // returns true, and the title is set to empty.
                val visible = !navViewModel.openNewRoom()
                actionBar.setDisplayHomeAsUpEnabled(visible)
                actionBar.setDisplayShowHomeEnabled(visible)
                actionBar.title = ""
            }
        }
    }

    private fun onSearchClicked() {
        openDiscoverSearch()
    }

    /**
     * Going back from search records an image-search event through the view model and drops any
     * image the picker is still holding.
     */
    private fun onSearchBackClicked() {
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        discoverViewModel.trackImageSearch(this)
        discoverViewModel.imagePicker.clearPendingImage()
    }

    /**
     * Hands MainNaviActivity a bundle whose search channel is "discover". Nothing happens if the
     * host is a different activity.
     */
    fun openDiscoverSearch() {
        val bundle =
            Bundle().apply { putString(SearchDeepLink.KEYS.CHANNEL, "discover") }
        sendToMainNavi(bundle)
    }

    /**
     * A missing argument, or one that is not a DiscoverPage, leaves discoverType unchanged. A
     * genre is applied only for the latest collects and collections pages (updateGenreIfNeeded)
     * and for item ranking (saveGenre). For any other page, or when no type was passed, the genre
     * is ignored.
     */
    fun readArguments() {
        val arg = arguments?.getSerializable("argContentType")
        val type = if (arg is DiscoverPage) arg else null
        if (type != null) {
            discoverViewModel.discoverType = type
        }
        arguments?.let { bundle ->
            val category: IchibaCategoryModel? =
                bundle.getParcelable(GenreActivity.IntentExtras.GENRE)
            if (category != null) {
                when (type) {
                    DiscoverPage.LATEST_COLLECTS,
                    DiscoverPage.LATEST_COLLECTIONS -> {
                        discoverViewModel.updateGenreIfNeeded(category)
                    }
                    DiscoverPage.ITEM_RANKING -> {
                        discoverViewModel.saveGenre(category)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }

            // Coordinate Filter
            val filterType = bundle.getString(ARG_COORDINATE_CATEGORY)
            // An unknown or absent filter type gives null, and the current filter is kept.
            // newInstance(uri) fills this key from the category query.
            val coordinatesFilter = FashionFilter.ofType(filterType)
            if (coordinatesFilter != null) {
                discoverViewModel.applyCoordinateFilter(coordinatesFilter)
            }

            // Collect Original Photo Filter
            val originalPhoto = bundle.getString(ARG_COLLECT_ORIGINAL_PHOTO)
            // Overwritten whenever arguments exist. Only the exact string "1" turns it on, and an
            // absent key reads as null, which turns it off.
            navViewModel.coordinatesLoading = "1" == originalPhoto
        }
    }

    /**
     * Remembers the current sub-page in the slot for its tab group, so the tab listener can
     * restore it when that tab is selected. TOP and OFFICIAL_USERS have no slot.
     */
    fun refreshSelectedContent() {
        when (discoverViewModel.discoverType) {
            DiscoverPage.LATEST_COLLECTS,
            DiscoverPage.LATEST_COORDINATES,
            DiscoverPage.LATEST_COLLECTIONS -> {
                navViewModel.primaryDiscoverType = discoverViewModel.discoverType
            }
            DiscoverPage.ITEM_RANKING,
            DiscoverPage.USER_RANKING -> {
                navViewModel.secondaryDiscoverType = discoverViewModel.discoverType
            }
            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * The inverse of the tab listener's mapping. The when has no else, so it must list every
     * DiscoverPage value; adding a value to that type stops this from compiling until it is mapped
     * here.
     */
    fun getSelectedTabIndex(): Int {
        return when (discoverViewModel.discoverType) {
            DiscoverPage.LATEST_COLLECTS,
            DiscoverPage.LATEST_COORDINATES,
            DiscoverPage.LATEST_COLLECTIONS -> {
                TabType.LATEST.ordinal
            }
            DiscoverPage.ITEM_RANKING,
            DiscoverPage.USER_RANKING -> {
                TabType.RANKING.ordinal
            }
            DiscoverPage.TOP -> {
                TabType.TOP.ordinal
            }
            DiscoverPage.OFFICIAL_USERS -> {
                TabType.OFFICIAL_USERS.ordinal
            }
        }
    }

    private fun observeAppBarPadding() {
        // Applies only on API 35 and above; on lower versions the app bar keeps its layout
        // padding. The observer is tied to viewLifecycleOwner, so it stops when the view goes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val resourceProvider = androidResource
            val localBinding = binding
            if (localBinding != null) {
                localBinding.appBar?.let { appBar ->
                    resourceProvider.getIntLiveData().observe(viewLifecycleOwner) {
                        applyAppBarPadding(appBar, it)
                    }
                }
            }
        }
    }

    private fun applyAppBarPadding(appBar: AppBarLayout, top: Int) {
        // Only the top padding changes; the other three sides are kept.
        appBar.setPadding(appBar.paddingLeft, top, appBar.paddingRight, appBar.paddingBottom)
    }

    fun setupViewPager() {
        binding?.let { localBinding ->
            val vp =
                localBinding.discoverFragmentsContainer.apply {
                    // Keeps one page on each side of the current page created, so a neighbouring
                    // tab is ready before it is shown.
                    offscreenPageLimit = 1
                    adapter =
                        object : FragmentStateAdapter(this@DiscoverFragment) {
                            // Positions must match the TabType ordinals, which the listener, the
                            // mediator titles and getSelectedTabIndex all use. The count equals
                            // the number of TabType entries, and any unexpected position falls
                            // back to the top page.
                            override fun getItemCount(): Int {
                                return 4
                            }

                            override fun createFragment(position: Int): Fragment {
                                return when (position) {
                                    1 -> DiscoverLatestTabFragment()
                                    2 -> DiscoverRankingTabFragment()
                                    3 -> DiscoverOfficialUsersFragment()
                                    else -> DiscoverTopFragment()
                                }
                            }
                        }
                }
            // gestureTracked ends up true only after a user drag that settles on a different page:
            // the drag sets it, and settling back on the starting page clears it. setCurrentItem
            // never enters the dragging state, so programmatic page changes leave it as it was.
            vp.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            ViewPager2.SCROLL_STATE_DRAGGING -> {
                                lastSelectedPage = vp.currentItem
                                discoverViewModel.gestureTracked = true
                            }
                            ViewPager2.SCROLL_STATE_IDLE -> {
                                if (vp.currentItem == lastSelectedPage) {
                                    discoverViewModel.gestureTracked = false
                                }
                            }
                        }
                    }
                }
            )
            // Titles are keyed by the same TabType ordinals as the pages; any other position gets
            // the top title.
            tabMediator =
                TabLayoutMediator(localBinding.tabs, localBinding.discoverFragmentsContainer) { tab, position ->
                        val title =
                            when (position) {
                                TabType.LATEST.ordinal -> getString(R.string.discover_new_items_button)
                                TabType.RANKING.ordinal -> getString(R.string.discover_ranking)
                                TabType.OFFICIAL_USERS.ordinal ->
                                    getString(R.string.discover_official_users_button)
                                else -> getString(R.string.discover_top)
                            }
                        tab.text = title
                    }
            // attach builds the tabs from the adapter, so it must run before the listener is added
            // and a tab is selected.
            tabMediator?.attach()
            localBinding.tabs.addOnTabSelectedListener(tabSelectedListener)
            // The order matters here: the current sub-page is saved into navViewModel before
            // selectTab fires the listener, so the listener reads that sub-page back instead of
            // the default. Example: LATEST_COLLECTIONS is stored as primaryDiscoverType, index 1
            // is selected, and the listener sets LATEST_COLLECTIONS again rather than
            // LATEST_COORDINATES.
            refreshSelectedContent()
            selectTab(localBinding.tabs, localBinding.discoverFragmentsContainer, getSelectedTabIndex())
        }
    }

    /**
     * If the tab is already selected, TabLayout reports a reselect, which the listener ignores, so
     * discoverType stays as it is. The pager jumps without animation.
     */
    fun selectTab(tabLayout: TabLayout, viewPager: ViewPager2, position: Int) {
        // getTabAt returns null for an index out of range; in that case only the pager moves.
        val tab = tabLayout.getTabAt(position)
        if (tab != null) {
            tab.select()
        }
        viewPager.setCurrentItem(position, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DiscoverBinding.inflate(layoutInflater)
        return binding?.root
    }

    /**
     * From this point the binding and viewLifecycleOwner exist. initData must run before
     * setupViewPager, because the starting tab is derived from discoverType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeAppBarPadding()
        setupToolbar()
        initData()

        val user = authManager.getCurrentUser()
        // postValue delivers later on the main thread, so observers see the user after this
        // callback returns.
        discoverViewModel.userLiveData.postValue(user)

        setupViewPager()
        discoverViewModel.notifyPitariDiscover()
    }

    /**
     * Releases everything that points at the old view (mediator, tab listener, adapter, then the
     * binding itself), so the fragment holds no views while it lives on without one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        binding?.tabs?.removeOnTabSelectedListener(tabSelectedListener)
        binding?.discoverFragmentsContainer?.adapter = null
        binding = null
    }

    private fun forwardGenreResult(intent: Intent) {
        discoverViewModel.onGenreResult(intent.extras, this)
    }

    private fun retryLikeAfterLogin(coordinateUuid: String) {
        discoverViewModel.loadCoordinateDetail(true, coordinateUuid, this)
    }

    /**
     * A temporary member is sent to registration instead of liking; without a context the prompt
     * is skipped and nothing happens. Everyone else goes straight to likeCoordinate, whose lambda
     * reloads the coordinate through retryLikeAfterLogin.
     */
    fun requestLike(coordinateUuid: String) {
        val user = authManager.getCurrentUser()
        if (user?.type == UserModel.UserType.temporary_member) {
            context?.let { promptTempRegister(it, user) }
            return
        }

        discoverViewModel.likeCoordinate(coordinateUuid) { retryLikeAfterLogin(coordinateUuid) }
    }

    private fun likeCollectionAfterLogin(collection: CollectionModel) {
        discoverViewModel.trackCollectionLike(collection, true, this)
        dismissKeyboard()
    }

    private fun collectItemAfterLogin(collect: CollectModel) {
        CollectUtil.startCollect(this, collect)
    }

    /**
     * Reads the action and its payload from the login result intent, comparing LoginType values by
     * identity. For a like, a collection wins over a coordinate uuid when both are present. A
     * collect action without a collect model does nothing.
     */
    private fun handleAfterLoginAction(intent: Intent) {
        val type = LoginRequest.afterLoginAction(intent)
        val collect: CollectModel? = LoginRequest.getCollect(intent)
        val collection: CollectionModel? = LoginRequest.getCollection(intent)
        val coordinateUuid: String? = LoginRequest.getCoordinateUuid(intent)

        when {
            type === LoginRequest.LoginType.none -> {
                discoverViewModel.resetLoadFlags()
            }
            type === LoginRequest.LoginType.like -> {
                when {
                    collection != null -> {
                        discoverViewModel.likeCollection(collection) {
                            likeCollectionAfterLogin(collection)
                        }
                    }
                    coordinateUuid != null -> {
                        // Goes through requestLike, so the temporary-member check applies here as
                        // well.
                        requestLike(coordinateUuid)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            type === LoginRequest.LoginType.collect -> {
                if (collect != null) {
                    // The lambda receives the collect handed back by loadCollectDetail, which
                    // shadows the outer one, and starts the collect flow with it.
                    discoverViewModel.loadCollectDetail(collect) { collect ->
                        collectItemAfterLogin(collect)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Collect detail and create collect results both feed extrasEvent, collection detail feeds
     * resultBundle, and follow results feed argsEvent.
     */
    private fun forwardCollectDetailResult(intent: Intent) {
        postBrowseResult(intent)
    }

    private fun forwardCollectionDetailResult(intent: Intent) {
        postCollectResult(intent)
    }

    private fun forwardCreateCollectResult(intent: Intent) {
        postBrowseResult(intent)
    }

    private fun forwardMyRoomFollowResult(intent: Intent) {
        postFollowResult(intent)
    }

    private fun forwardAfterLoginResult(intent: Intent) {
        handleAfterLoginAction(intent)
    }

    /**
     * A result without extras is dropped; otherwise the extras go to the view model's LiveData,
     * which delivers them on the main thread.
     */
    fun postBrowseResult(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            discoverViewModel.extrasEvent.postValue(extras)
        }
    }

    fun postCollectResult(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            discoverViewModel.resultBundle.postValue(extras)
        }
    }

    fun postFollowResult(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            discoverViewModel.argsEvent.postValue(extras)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, whatever its code, first reloads the current page and republishes the
        // current user.
        discoverViewModel.reloadCurrentType(this, requestCode)
        refreshUserModel()
        // A successful pick for the picker's own request code goes on to the crop screen; the
        // handler chain below still runs afterwards.
        if (discoverViewModel.imagePicker.isOwnRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
            launchCropImage(requestCode, data)
        }

        // Handlers are tried in this order, and || stops at the first one that returns true, which
        // then ends the method. If data or its extras are null, or no handler claims the result,
        // the view model is notified and the result is passed on to the host activity's presenter.
        if (data != null &&
            data.extras != null &&
            (CollectionDetailActivity.HANDLER.handleResult(requestCode, resultCode, data) {
                    forwardCollectionDetailResult(data)
                } ||
                GenreActivity.activityResultHandler.handleResult(requestCode, resultCode, data) {
                    forwardGenreResult(data)
                } ||
                CreateCollectActivity.HANDLER.handleResult(requestCode, resultCode, data) { forwardCreateCollectResult(data) } ||
                CollectDetailActivity.HANDLER.handleResult(requestCode, resultCode, data) {
                    forwardCollectDetailResult(data)
                } ||
                MyRoomActivity.FOLLOW_HANDLER.handleResult(requestCode, resultCode, data) {
                    forwardMyRoomFollowResult(data)
                } ||
                LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data) {
                    forwardAfterLoginResult(data)
                })
        ) {
            return
        } else {
            discoverViewModel.notifyPitariDiscover()
            (activity as MainNaviActivity).presenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null picked uri means the crop screen is not opened. The crop screen receives the original
     * request code plus the page and screen names. Its own result comes back here under request
     * code 7777 and passes through onActivityResult like any other result.
     */
    private fun launchCropImage(requestCode: Int, data: Intent?) {
        discoverViewModel.imagePicker.getPickedImageUri(requestCode, data)?.let {
            val context = context
            if (context != null) {
                val intent =
                    SearchCropImageActivity.getLaunchIntent(
                        context,
                        null,
                        it,
                        requestCode,
                        getPgn(),
                        getSsc(),
                        null
                    )
                launchActivity(intent, 7777)
            }
        }
    }

    /**
     * A null request code starts the activity without expecting a result; otherwise the result
     * returns to onActivityResult.
     */
    fun launchActivity(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // The picker gets the first chance at the permission result; only results it does not
        // claim go on to the base class.
        if (discoverViewModel.imagePicker.handlePermissionResult(requestCode, grantResults)) {
            // Handled
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun dismissKeyboard() {
        context?.let { AdjustHelper.trackLike(it) }
    }

    /**
     * Wraps the uri as the data of an empty Intent, so launchCropImage reads it the same way it
     * reads an activity result.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        val intent =
            Intent().apply {
                data = imageUri
            }
        launchCropImage(legacyRequestCode, intent)
    }

    fun sendToMainNavi(bundle: Bundle) {
        (activity as? MainNaviActivity)?.restoreState(bundle)
    }

    fun refreshUserModel() {
        val user = authManager.getCurrentUser()
        discoverViewModel.userLiveData.postValue(user)
    }

    /**
     * Uses the given user, or else the current one; with neither, it returns without doing
     * anything.
     */
    fun promptTempRegister(context: Context, user: UserModel?) {
        val userWrapper = user ?: authManager.getCurrentUser() ?: return
        launchAuthenticatedRegister(context, userWrapper)
    }

    /**
     * Runs in the view model's scope. The session is refreshed first, and its access token, which
     * may be null, goes into the account-creation intent. The isAdded check skips the launch if
     * the fragment has been detached by the time the callback runs, since starting an activity for
     * result needs an attached fragment. The failure callback does nothing.
     */
    private fun launchAuthenticatedRegister(context: Context, user: UserModel) {
        discoverViewModel.viewModelScope.launch {
            authManager.refreshRoomSessionIfExpired(
                { session ->
                    if (isAdded) {
                        launchActivity(
                            AppUtils.createAccountCreateIntent(
                                context,
                                user,
                                session?.accessToken
                            ),
                            REQUEST_CODE_TEMP_REGISTER
                        )
                    }
                },
                { }
            )
        }
    }

    companion object {
        val DEFAULT_DISCOVER_TYPE = DiscoverPage.TOP
        val DEFAULT_LATEST_TYPE = DiscoverPage.LATEST_COORDINATES
        val DEFAULT_RANKING_TYPE = DiscoverPage.ITEM_RANKING
        /**
         * Id given to the "all" placeholder categories that initData builds.
         */
        const val ALL_TEMP_ID = -2L
        const val LOAD_DATA_LIMIT = 20
        /**
         * Request code used when starting the account-creation screen.
         */
        const val REQUEST_CODE_TEMP_REGISTER = 601
        const val ARG_COLLECT_ORIGINAL_PHOTO = "argument_collect_original_photo"
        const val ARG_COORDINATE_CATEGORY = "argument_coordinate_category"
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }

        /**
         * Stores the page under "argContentType", the key readArguments reads. The photo flag is
         * stored as "1" or as an empty string, and readArguments treats only "1" as on.
         */
        fun newInstance(
            initialContentType: DiscoverPage,
            isOriginalPhoto: Boolean = false
        ): DiscoverFragment {
            val args = Bundle()
            args.putSerializable("argContentType", initialContentType)
            args.putString(ARG_COLLECT_ORIGINAL_PHOTO, if (isOriginalPhoto) "1" else "")
            return DiscoverFragment().apply {
                arguments = args
            }
        }

        /**
         * Scans the category list in order and stores the first category whose id, as a string,
         * equals genreId. With no match no genre is stored, and readArguments leaves the genre
         * alone.
         */
        private fun selectGenre(genreId: String, args: Bundle) {
            for (ichibaCategory in RoomCommonUtil.getIchibaCategories()) {
                if (genreId == ichibaCategory.id.toString()) {
                    args.putParcelable(GenreActivity.IntentExtras.GENRE, ichibaCategory)
                    break
                }
            }
        }

        /**
         * Chooses the page from the number of path segments; segment 0 is never examined. One
         * segment, or more than three, gives the top page. Example: /x/coordinates?category=c has
         * two segments, so splitPath1 is "coordinates", ARG_COORDINATE_CATEGORY becomes "c", and
         * the page is LATEST_COORDINATES.
         */
        fun newInstance(uri: Uri): DiscoverFragment {
            val args = Bundle()
            // A null segment list counts as zero segments, which falls to the else branch.
            val splitCount = uri.pathSegments?.size ?: 0
            val splitPath1 =
                if (uri.pathSegments != null && splitCount > 1) {
                    uri.pathSegments[1]
                } else {
                    ""
                }
            val splitPath2 =
                if (uri.pathSegments != null && splitCount > 2) {
                    uri.pathSegments[2]
                } else {
                    ""
                }
            val contentType: DiscoverPage =
                when (splitCount) {
                    1 -> {
                        DEFAULT_DISCOVER_TYPE
                    }
                    // An unknown second segment opens latest collects and copies the
                    // original_photo query value.
                    2 -> {
                        when (splitPath1) {
                            "collectItemRank" -> DiscoverPage.ITEM_RANKING
                            "likeUserRank" -> DiscoverPage.USER_RANKING
                            "categoryCollection" -> DiscoverPage.LATEST_COLLECTIONS
                            "coordinates" -> {
                                args.putString(ARG_COORDINATE_CATEGORY, uri.getQueryParameter("category"))
                                DiscoverPage.LATEST_COORDINATES
                            }
                            "officialUsers" -> DiscoverPage.OFFICIAL_USERS
                            else -> {
                                args.putString(
                                    ARG_COLLECT_ORIGINAL_PHOTO,
                                    uri.getQueryParameter("original_photo")
                                )
                                DiscoverPage.LATEST_COLLECTS
                            }
                        }
                    }
                    // With three segments, the third is a genre id looked up by selectGenre.
                    // Example: /x/items/5?original_photo=1 opens LATEST_COLLECTS with the genre
                    // whose id is 5 and turns coordinatesLoading on. For "coordinates", neither
                    // the third segment nor the category query is used.
                    3 -> {
                        when (splitPath1) {
                            "items" -> {
                                args.putString(
                                    ARG_COLLECT_ORIGINAL_PHOTO,
                                    uri.getQueryParameter("original_photo")
                                )
                                selectGenre(splitPath2, args)
                                DiscoverPage.LATEST_COLLECTS
                            }
                            "categoryCollection" -> {
                                selectGenre(splitPath2, args)
                                DiscoverPage.LATEST_COLLECTIONS
                            }
                            "coordinates" -> {
                                DiscoverPage.LATEST_COORDINATES
                            }
                            "collectItemRank" -> {
                                selectGenre(splitPath2, args)
                                DiscoverPage.ITEM_RANKING
                            }
                            else -> {
                                DEFAULT_DISCOVER_TYPE
                            }
                        }
                    }
                    else -> {
                        DEFAULT_DISCOVER_TYPE
                    }
                }
            args.putSerializable("argContentType", contentType)
            return DiscoverFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Injection runs during construction, after the property initializers above. The delegated
     * view models are lazy, so none of them is created here.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Ordinals double as tab and page indexes, so reordering the entries changes which page each
     * tab shows and how the listener maps positions.
     */
    enum class TabType {
        TOP,
        LATEST,
        RANKING,
        OFFICIAL_USERS,
    }
}
