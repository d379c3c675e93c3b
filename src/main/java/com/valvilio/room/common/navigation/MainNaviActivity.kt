/*
 * Hosts the main tabbed screen: a NavHostFragment shows the content, and a bottom bar carries a
 * sliding indicator, a plus-menu popup, a notification badge and an optional banner. A tap on a
 * bar item reaches onNavigationItemSelected, which asks the presenter for a content type. The
 * presenter answers through this view's callbacks, such as showFragment, which turns a fragment
 * into a nav destination id and navigates to it. View model fields hold the state that these paths
 * share: fromRecommend, pageNumber, currentContent, initialTab and imagePicker. A picked image
 * arrives through onActivityResult or onImagePicked, and both funnel into handleImagePickerResult.
 * That method opens the coordinate editor from the fragment on screen.
 */
package com.valvilio.room.common.navigation

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.adjust.sdk.Adjust
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.imagepicker.CameraGalleryImagePicker
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.web.ShowWebView
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.guidance.GuidanceActivity
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.utils.ViewUtils
import kotlinx.parcelize.Parcelize
import unnamed.ActivityMainNaviBinding
import unnamed.ImageLoader3
import unnamed.SessionManager
import unnamed.BrazeService
import unnamed.ContentType2
import unnamed.CrashReporter2
import unnamed.PitariBanner
import unnamed.ScreenNavigator
import unnamed.PlusMenuPopup
import unnamed.ResourceProvider
import unnamed.RewardManager
import com.valvilio.room.search.SearchType
import unnamed.TooltipFactory
import unnamed.TooltipPopup
import unnamed.UnblockDialogBuilder

/**
 * The class never assigns its public lateinit fields itself; it relies on the inject call in init.
 * Reading one that was never set throws UninitializedPropertyAccessException.
 */
@StabilityInferred(parameters = 0)
class MainNaviActivity : CoreActivity<MainNaviNavigation, MainNaviViewModel>(),
    MainNaviView,
    NavigationBarView.OnItemSelectedListener,
    NavigationHelper.DeepLinkNavigationListener,
    ImagePicker.OnImagePickedListener {
    lateinit var roomRewardManager: RewardManager

    lateinit var pitariManager: ScreenNavigator

    lateinit var authManager: SessionManager

    lateinit var brazeService: BrazeService

    lateinit var androidResource: ResourceProvider

    /**
     * Assigned only in createContentView. Every method that touches a view depends on that call
     * having run first.
     */
    private lateinit var binding: ActivityMainNaviBinding

    lateinit var sharedPreferences: SharedPreferences

    lateinit var imageLoader: ImageLoader3

    /**
     * Stays null until an authenticated user taps the plus item, then is reused. While it is null,
     * dismissPopupIfShowing reports false.
     */
    private var plusMenu: PlusMenuPopup? = null

    private lateinit var navController: NavController

    private lateinit var navHostFragment: NavHostFragment

    /**
     * Kept from onCreate so that contentViewCreated can tell a fresh start from a restore.
     */
    private var savedState: Bundle? = null

    /**
     * Holds the last message dialog. Its only use is to skip a second showMessageDialog while this
     * one is still visible.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * True only for the first onStart of this instance; onStart passes it to presenter.onAppLaunch
     * and then clears it.
     */
    private var isFirstStart = true

    /**
     * Built on first access and anchored to the plus item, so binding must exist by then. The
     * factory may return null, so every caller uses a safe call.
     */
    val tutorial: TooltipPopup? by lazy {
        createTutorial()
    }

    @Parcelize
    enum class ContentFragmentType : Parcelable {
        HOME, DISCOVER, NOTIFICATIONS, MY_ROOM, MY_ROOM_COLLECTION, SEARCH
    }

    companion object {
        val TAG: String = MainNaviActivity::class.java.simpleName
        /**
         * Preference flag written when the tooltip is shown. Once it is true,
         * showPlusMenuTutorialIfNeeded stops scheduling the tooltip.
         */
        private const val KEY_TUTORIAL = "room_plus_menu_tutorial_displayed"
    }

    /**
     * Runs at construction, before any lifecycle callback, so whatever inject sets is in place by
     * onCreate.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    override fun getViewModelClass(): Class<MainNaviViewModel> {
        return MainNaviViewModel::class.java
    }

    override fun createPresenter(): MainNaviNavigation {
        return NavigationPresenter(this)
    }

    /**
     * Each observer uses this activity as its lifecycle owner. loadingLiveData slides the bar up
     * or down. Any errorState emission, whatever its value, may schedule the tutorial.
     * progressVisible chooses between clearing the badge and opening coordinates.
     */
    override fun initViewModel() {
        viewModel.loadingLiveData.observe(this) { isEnabled ->
            setBottomBarVisibility(isEnabled)
        }

        viewModel.errorState.observe(this) {
            showPlusMenuTutorialIfNeeded()
        }

        viewModel.progressVisible.observe(this) { isInitialized ->
            handleBadgeState(isInitialized)
        }

        observeBanner()
    }

    /**
     * true hides the notification badge; false asks the presenter to open coordinates instead.
     */
    private fun handleBadgeState(isInitialized: Boolean) {
        if (isInitialized) {
            clearNotificationBadge()
        } else {
            presenter.openCoordinates()
        }
    }

    /**
     * Applies only to fromRecommend sessions that have never shown the tooltip. The flag is
     * written only by the tooltip's onShowListener, so each call schedules it again until it
     * actually shows. The 500 ms delay is posted on the root view, so it runs on the main thread.
     */
    private fun showPlusMenuTutorialIfNeeded() {
        if (viewModel.fromRecommend) {
            val shown = sharedPreferences.getBoolean(KEY_TUTORIAL, false)
            if (!shown) {
                binding.root.postDelayed({ showPlusMenuTutorial() }, 500)
            }
        }
    }

    /**
     * Requires the container's params to be CoordinatorLayout.LayoutParams carrying a
     * HideBottomViewOnScrollBehavior; any other layout throws ClassCastException at the casts.
     */
    fun setBottomBarVisibility(show: Boolean) {
        val layoutParams = binding.bottomNavContainer.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as HideBottomViewOnScrollBehavior<View>
        if (show) {
            behavior.slideUp(binding.bottomNavContainer)
        } else {
            behavior.slideDown(binding.bottomNavContainer)
        }
    }

    /**
     * Setting selectedItemId fires onNavigationItemSelected just as a tap does, so the presenter
     * calls and the indicator animation run too.
     */
    private fun selectTab(
        tabId: Int,
    ) {
        binding.bottomNavigation.selectedItemId = tabId
    }

    override fun openMyRoom(roomInitialTab: ContentType2) {
        selectMyRoomTab(roomInitialTab)
    }

    /**
     * Waits 250 ms before switching to the My Room tab with the given initial tab.
     */
    override fun showInitialTab(roomInitialTab: ContentType2) {
        binding.root.postDelayed({ selectMyRoomTab(roomInitialTab) }, 250)
    }

    override fun showWithdrawnNotice() {
        // The presence of the extra is enough; its value is never read.
        if (!viewModel.intent.hasExtra("user_withdraw")) {
            return
        }
        UnblockDialogBuilder(this).apply {
            setTitle(R.string.withdraw_dialog_title)
            setMessage(R.string.withdraw_dialog_message)
            setPositiveButton(R.string.ok, null)
        }.create().show()
    }

    /**
     * Returns early while an earlier dialog is still visible or the activity is finishing. The
     * positive button gets a null listener at build time. onShowListener then replaces the
     * button's click handler, so a tap no longer dismisses on its own. A non-cancelable dialog
     * therefore stays open after the store opens, while a cancelable one dismisses first.
     */
    override fun showMessageDialog(
        message: String,
        cancelable: Boolean
    ) {
        if (currentDialog?.isShowing == true) {
            return
        }
        if (isFinishing) {
            return
        }
        val dialogBuilder = UnblockDialogBuilder(this)
        dialogBuilder.setTitle(R.string.ping_dialog_title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(cancelable)
        dialogBuilder.setPositiveButton(R.string.play_store, null)
        if (cancelable) {
            dialogBuilder.setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int ->
                di.dismiss()
            }
        }
        val dialog = dialogBuilder.create()
        dialog.setOnShowListener {
            val button = (it as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener {
                if (cancelable) {
                    dialog.dismiss()
                }
                openPlayStore()
            }
        }
        dialog.show()
        // Stored after show() so the isShowing guard above catches the next call.
        currentDialog = dialog
    }

    /**
     * A market: URI for this package. If no app handles it, the ActivityNotFoundException is
     * recorded and nothing opens.
     */
    fun openPlayStore() {
        if (isFinishing) {
            return
        }
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            CrashReporter2.getInstance().recordException(e)
        }
    }

    override fun contentViewCreated() {
        // The view model keeps this same Intent object, so later changes to viewModel.intent.data
        // also change getIntent().
        viewModel.intent = intent
        // true when the activity is rebuilt from a saved bundle.
        viewModel.locked = savedState != null
        // Until this line runs, imagePicker is null, so picker and permission results are ignored.
        viewModel.imagePicker = ImagePickerFactory.forActivity(this)
        presenter.closeDrawer()
    }

    /**
     * Inflates with no parent and returns the root to the caller; binding is usable from here on.
     */
    override fun createContentView(): View {
        roomRewardManager.bind(this, this)
        val inflater = LayoutInflater.from(this)
        binding = ActivityMainNaviBinding.inflate(inflater, null, false)
        return binding.root
    }

    /**
     * The cast requires main_nav_host_fragment to be a NavHostFragment. navController must be set
     * before showFragment, isNotCurrentDestination or onBackPressed use it.
     */
    override fun setupNavHost() {
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setupBottomNav()
    }

    override fun saveDeepLinkScid(scid: String) {
        viewModel.searchQuery = scid
    }

    override fun saveItemCode(itemCode: String) {
        viewModel.searchKeyword = itemCode
    }

    /**
     * OK switches the picker to the gallery through openGalleryPicker. The picked image comes back
     * through onImagePicked or onActivityResult.
     */
    override fun showCreateNewCoordinateDialog() {
        UnblockDialogBuilder(this)
            .setTitle(R.string.create_coordinate_popup_title)
            .setMessage(R.string.create_coordinate_popup_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> openGalleryPicker() }
            .show()
    }

    /**
     * Returns the primary navigation fragment of the NavHostFragment's child manager, which is the
     * destination on screen. It is null before the first navigation.
     */
    override fun getCurrentFragment(): Fragment? {
        return navHostFragment.childFragmentManager.primaryNavigationFragment
    }

    /**
     * 現在表示中のFragmentからActivityを起動する
     * @param intent
     * @param requestResult trueの場合は結果を受け取る形で起動する
     * @param requestCode
     */
    override fun startActivityForRequest(intent: Intent, requestResult: Boolean, requestCode: Int) {
        // With no current fragment the intent is dropped without notice. With requestResult true
        // the result goes to that fragment's onActivityResult.
        val fragment = getCurrentFragment()
        if (fragment != null) {
            if (requestResult) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Shows an info alert; its OK button does nothing beyond the default dismiss.
     */
    override fun closeLoginScreen() {
        UnblockDialogBuilder(this)
            .setTitle(R.string.alert_dialog_title)
            .setIcon(R.drawable.icon)
            .setMessage(R.string.error_message_already_collected)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    /**
     * The count comes from viewModel.selectedIndex. The badge hides at zero or while notifications
     * is the current content. With maxCharacterCount 3, Material renders 120 as "99+".
     */
    override fun updateBadge() {
        val badge = binding.bottomNavigation.getOrCreateBadge(R.id.fragment_notification)
        badge.number = viewModel.selectedIndex
        badge.isVisible = badge.number > 0 && viewModel.currentContent != ContentFragmentType.NOTIFICATIONS
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread, and otherwise posts
     * it.
     */
    fun animateIndicatorOnUi(
        targetOfAnimation: View,
        destinationStep: Int
    ) {
        runOnUiThread {
            animateIndicator(targetOfAnimation, destinationStep)
        }
    }

    /**
     * Sets style only, with offsets in pixels. The badge starts hidden until updateBadge gives it
     * a count.
     */
    fun updateNotificationBadge() {
        val notificationBadge = binding.bottomNavigation.getOrCreateBadge(R.id.fragment_notification)
        notificationBadge.backgroundColor = resources.getColor(R.color.bottomNavIndicator, theme)
        notificationBadge.horizontalOffset = 20
        notificationBadge.verticalOffset = 30
        notificationBadge.maxCharacterCount = 3
        notificationBadge.isVisible = false // 初期値を非表示にしておく
    }

    override fun fetchItemModel() {
        presenter.openProfile()
    }

    fun isHomeDestination(destinationId: Int): Boolean {
        return destinationId == R.id.fragment_home
    }

    fun isMyRoomDestination(destinationId: Int): Boolean {
        // true only for the My Room destination when initialTab is purchase history or bookmark.
        return destinationId == R.id.fragment_myroom && (viewModel.initialTab == ContentType2.PURCHASE_HISTORY || viewModel.initialTab == ContentType2.BOOKMARK)
    }

    fun isNotCurrentDestination(destinationId: Int): Boolean {
        // 既に同じ画面に遷移していない場合
        return navController.currentDestination?.id != destinationId
    }

    /**
     * Wraps the URL and title in a ShowWebView and launches its intent.
     */
    override fun openWebView(url: String, title: String) {
        val webIntent = ShowWebView(this, url, title)
        launchActivity(webIntent.createIntent())
    }

    /**
     * destinationIndex is the destination id the presenter maps the fragment to. Home navigates
     * even when already current, and so does My Room with purchase history or bookmark, so a new
     * back stack entry is pushed. Any other id navigates only if it is not the current
     * destination; otherwise nothing happens.
     */
    override fun showFragment(fragment: Fragment) {
        val destinationIndex = presenter.indexOfFragment(fragment)
        when {
            isHomeDestination(destinationIndex) -> {
            }
            isMyRoomDestination(destinationIndex) -> {
            }
            isNotCurrentDestination(destinationIndex) -> {
            }
            else -> return
        }
        navController.navigate(destinationIndex, fragment.arguments, null)
    }

    /**
     * The flag keeps login out of recents. onActivityResult hands every result to the image picker
     * handler, so code 114 is acted on only if the picker claims it.
     */
    override fun openLoginWithCallback() {
        val intentLogin = Intent(this, LoginActivity::class.java)
        intentLogin.putExtra("callback", true)
        intentLogin.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        startActivityForResult(intentLogin, 114)
    }

    /**
     * With withCallback the result comes back under code 3144; otherwise the screen is launched
     * without a result.
     */
    override fun openGuidance(withCallback: Boolean) {
        val intent = Intent(this, GuidanceActivity::class.java)
        if (withCallback) {
            intent.putExtra("callback", true)
            startActivityForResult(intent, 3144)
        } else {
            launchActivity(intent)
        }
    }

    /**
     * Finishes this instance only when the lifecycle callback counts more than one main navi
     * activity, so the last one survives.
     */
    override fun openNativeActivity(intent: Intent) {
        startActivity(intent)
        if (RoomApp.instance.getActivityLifecycleCallback().mainNaviCount > 1) {
            finish()
        }
        // deeplinkで指定された値をリセットする
        viewModel.intent.data = null
    }

    /**
     * Copies the given intent's data URI onto the activity's intent; a null intent sets that data
     * to null.
     */
    override fun launchRewardDashboard(intent: Intent?) {
        roomRewardManager.openRewardPortal()
        getIntent()?.setData(intent?.data)
    }

    /**
     * In night mode the navigation bar is dark over the navigationBar color. In day mode it is
     * light, with that color as both scrims. The status bar is always light over the statusBar
     * color.
     */
    fun setupEdgeToEdge() {
        val style = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            SystemBarStyle.dark(
                resources.getColor(
                    R.color.navigationBar, theme
                )
            )
        } else {
            SystemBarStyle.light(
                resources.getColor(
                    R.color.navigationBar, theme
                ), resources.getColor(
                    R.color.navigationBar, theme
                )
            )
        }
        enableEdgeToEdge(
            navigationBarStyle = style,
            statusBarStyle =
            SystemBarStyle.light(
                resources.getColor(R.color.statusBar, theme),
                resources.getColor(R.color.statusBar, theme),
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set here only on API 34 and below, before super.onCreate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setupEdgeToEdge()
        }
        // Set before super.onCreate, so it is already in place if contentViewCreated runs during
        // that call.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Each onStart installs a new listener that replaces the previous one. On API 34 and below
        // it posts the top system inset and passes the insets on unconsumed. On newer versions the
        // content view gets left, bottom and right margins from system bars plus cutout, for
        // example bottomMargin 126 for a 126 px nav bar. It then posts the top inset and consumes
        // everything.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, windowInsets ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                androidResource.getIntLiveData().postValue(windowInsets.systemWindowInsetTop)
                windowInsets
            } else {
                // ノッチ等のカットアウト領域も含めて取得する
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                )
                v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = insets.left
                    bottomMargin = insets.bottom
                    rightMargin = insets.right
                }
                androidResource.getIntLiveData().postValue(insets.top)
                WindowInsetsCompat.CONSUMED
            }
        }
        // Only the first start after creation reports true.
        presenter.onAppLaunch(isFirstStart)
        isFirstStart = false
    }

    override fun onStop() {
        super.onStop()
        // Clears a listener on binding.root, and only on API 34 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button takes the same path as the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches super first; the picker handler then acts on its own codes and
        // ignores the rest.
        handleImagePickerResult(requestCode, resultCode, data)
    }

    /**
     * The indicator is one fifth of the screen wide and 2 dp high. At 1080 px and density 3 it is
     * 216×6 px, and animateIndicator shifts it by width times tab index. The container is always
     * visible, but the bar itself shows only for fromRecommend.
     */
    fun setupBottomNav() {
        binding.bottomNavContainer.visibility = View.VISIBLE
        val screenWidth = resources.displayMetrics.widthPixels
        val dpHeight = Math.round(2 * resources.displayMetrics.density)
        binding.bottomNavIndicator.layoutParams =
            FrameLayout.LayoutParams(screenWidth / 5, dpHeight)
        binding.bottomNavigation.setOnItemSelectedListener(this)

        if (viewModel.fromRecommend) {
            binding.bottomNavigation.visibility = View.VISIBLE
        } else {
            binding.bottomNavigation.visibility = View.GONE
        }

        styleBottomNav()
        updateNotificationBadge()
    }

    fun styleBottomNav() {
        // アイコンのtintを無効化
        binding.bottomNavigation.itemIconTintList = null
        // The menu must contain fragment_plus; otherwise setBackgroundColor runs on a null view.
        val plusItemView = binding.bottomNavigation.findViewById<NavigationBarItemView>(R.id.fragment_plus)
        plusItemView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Setting selectedItemId first fires onNavigationItemSelected, which shows My Room with the
     * old initialTab, or opens settings when unauthenticated. initialTab is then updated and
     * MY_ROOM is requested again, so the second request sees the new tab.
     */
    private fun selectMyRoomTab(
        roomInitialTab: ContentType2,
    ) {
        binding.bottomNavigation.selectedItemId = R.id.fragment_myroom
        viewModel.initialTab = roomInitialTab
        presenter.showContentFragment(ContentFragmentType.MY_ROOM)
    }

    /**
     * A tap on the plus item or anywhere else dismisses the tooltip and then requests an in-app
     * message from brazeService. Showing it writes KEY_TUTORIAL.
     */
    private fun createTutorial(): TooltipPopup? =
        TooltipFactory.buildTooltip(
            activityContext = this,
            targetView = binding.bottomNavigation.findViewById(R.id.fragment_plus),
            guidanceMessageResId = R.string.tutorial_message_plus_menu,
            onTargetClickListener = { dismissTutorial() },
            onGlobalClickListener = { dismissTutorial() },
            onShowListener = {
                sharedPreferences.edit().putBoolean(KEY_TUTORIAL, true).apply()
            },
        )

    override fun onPause() {
        super.onPause()
        // Forwards lifecycle pauses and resumes to the Adjust SDK.
        Adjust.onPause()
    }

    override fun onResume() {
        super.onResume()
        Adjust.onResume()
    }

    /**
     * pageNumber keeps the last non-plus item so that back can restore it after the popup closes.
     * The popup is hidden first, and whether it was open decides the plus case: a second tap only
     * closes it. Plus returns false so the bar stays on the previous tab. Indexes 0, 1, 3 and 4
     * match bar positions, with plus at 2.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var tabIndex: Int? = null
        if (item.itemId != R.id.fragment_plus) {
            viewModel.pageNumber = item.itemId
        }
        val isPlusMenuShowing = dismissPopupIfShowing()
        when (item.itemId) {
            R.id.fragment_home -> {
                tabIndex = 0
                presenter.showContentFragment(ContentFragmentType.HOME)
            }
            R.id.fragment_discover -> {
                tabIndex = 1
                presenter.showContentFragment(ContentFragmentType.DISCOVER)
            }
            R.id.fragment_plus -> {
                // A guest tapping plus is routed through navigateToScreen(true, "other") instead
                // of seeing the popup.
                if (!authManager.isAuthenticated()) {
                    presenter.navigateToScreen(true, "other")
                } else {
                    if (plusMenu == null) {
                        val contentContainer: ViewGroup = findViewById(R.id.content_container)
                        plusMenu = PlusMenuPopup(this, contentContainer)
                    }
                    val menu = plusMenu
                    if (menu != null && !isPlusMenuShowing) {
                        menu.show()
                        presenter.trackEvent(menu)
                    }
                }
                // 下部バーの移動はない場合
                return false
            }
            R.id.fragment_myroom -> {
                tabIndex = 4
                // A guest tapping My Room is sent to settings, and false keeps the selection
                // unchanged.
                if (!authManager.isAuthenticated()) {
                    presenter.openSettings()
                    return false
                }
                presenter.showContentFragment(ContentFragmentType.MY_ROOM)
            }
            R.id.fragment_notification -> {
                tabIndex = 3
                presenter.showContentFragment(ContentFragmentType.NOTIFICATIONS)
            }
        }
        // Only tabs that set an index move the indicator; the early returns above skip it.
        tabIndex?.let {
            val indicatorView: View = binding.bottomNavIndicator
            animateIndicatorOnUi(indicatorView, it)
        }
        return true
    }

    /**
     * The target is view width times index, so a 216 px indicator at tab 3 slides to 648 px over
     * 300 ms. Before layout the width is 0 and the indicator stays at 0.
     */
    private fun animateIndicator(
        view: View,
        tabIndex: Int,
    ) {
        val translationX = view.width.toFloat() * tabIndex

        val animator = ObjectAnimator.ofFloat(view, "translationX", translationX)
        animator.duration = 300
        animator.start()
    }

    /**
     * Outside fromRecommend, back always finishes. With the popup open, back closes it and
     * reselects pageNumber, which reruns that tab's selection logic. Otherwise the current
     * destination decides what back does.
     */
    override fun onBackPressed() {
        if (!viewModel.fromRecommend) {
            finish()
            return
        }
        val plusMenuVisible = dismissPopupIfShowing()
        if (plusMenuVisible) {
            binding.bottomNavigation.selectedItemId = viewModel.pageNumber
            return
        }

        // NavHostFragment内のバックスタックを処理
        val currentDestination = navController.currentDestination

        if (currentDestination == null) {
            super.onBackPressed()
            return
        }

        when (currentDestination.id) {
            R.id.fragment_home -> {
                finish()
            }
            R.id.fragment_search_result -> {
                // Switches the bar to home, then lets the default back pop the search result.
                presenter.showHomeTab()
                super.onBackPressed()
            }
            R.id.fragment_search -> {
                ViewUtils.hideKeyboard(this, binding.root)
                // 前のタブ状態に戻る
                presenter.showContentFragment(viewModel.currentContent)
            }
            // 一覧系のタブから戻った場合、ホームを表示
            R.id.fragment_notification, R.id.fragment_discover, R.id.fragment_myroom -> {
                // selectMenuItem posts a selection that fires the listener, which also requests
                // HOME, so the presenter receives HOME twice.
                selectMenuItem(R.id.fragment_home)
                presenter.showContentFragment(ContentFragmentType.HOME)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onRequestPermissionsResult(requestCode, permissions, grantResults)", "androidx.appcompat.app.AppCompatActivity"))
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The picker gets the first chance. super runs only when a picker exists and reports the
        // code as not its own; with no picker, super is not called.
        val imagePicker = viewModel.imagePicker
        if (imagePicker != null && !imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Wraps the URI in an Intent and reuses the onActivityResult path as a RESULT_OK result.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        val intent = Intent().apply { data = imageUri }
        handleImagePickerResult(legacyRequestCode, RESULT_OK, intent)
    }

    /**
     * Acts only when the picker exists, owns the code, the result is OK and a URI comes back. It
     * then opens the editor through the current fragment and returns true.
     */
    private fun handleImagePickerResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        val imagePicker = viewModel.imagePicker
        if (imagePicker != null &&
            imagePicker.isOwnRequestCode(requestCode) &&
            resultCode == RESULT_OK
        ) {
            val result = imagePicker.getPickedImageUri(requestCode, data)
            if (result != null) {
                launchCreateCoordinateScreen(result)
                return true
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change in font scale rebuilds the activity; other delivered changes keep it
        // running.
        if (newConfig.fontScale == resources.configuration.fontScale) {
            return
        }

        // reload MainNaviActivity when font scale changed
        recreate()
    }

    /**
     * Because tutorial is lazy, calling this before its first use builds the tooltip only to
     * dismiss it.
     */
    fun dismissTutorial() {
        tutorial?.dismiss()
        brazeService.requestInAppMessageDisplay()
    }

    private fun showPlusMenuTutorial() {
        tutorial?.show()
    }

    fun observeBanner() {
        // Every emission rebinds the banner, and a null emission hides it.
        pitariManager.getCurrentScreen().observe(this) { banner ->
            bindBanner(banner)
        }
    }

    private fun bindBanner(banner: PitariBanner?) {
        // Clears the old click handler first, so a replaced or removed banner cannot open its
        // stale URL.
        binding.bannerLayout.root.setOnClickListener(null)
        if (banner != null) {
            imageLoader.with(this)
                .load(banner.imageUrl)
                .into(binding.bannerLayout.bannerImage)
            binding.bannerLayout.root.setOnClickListener {
                // With no openUrl the click does nothing; otherwise the URL opens and the
                // manager's release is called.
                banner.openUrl?.let { url ->
                    openUrl(url)
                    pitariManager.release()
                }
            }
            showBanner()
        } else {
            hideBanner()
        }
    }

    /**
     * Same pattern as openPlayStore: a missing handler is recorded and nothing opens.
     */
    fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            CrashReporter2.getInstance().recordException(e)
        }
    }

    fun showBanner() {
        binding.bannerLayout.root.visibility = View.VISIBLE
    }

    fun hideBanner() {
        binding.bannerLayout.root.visibility = View.GONE
    }

    fun clearNotificationBadge() {
        binding.bottomNavigation.getOrCreateBadge(R.id.fragment_notification).apply {
            isVisible = false
        }
    }

    /**
     * For example, if the dimension is 168 px and a visible banner is 150 px tall, the result is
     * 318. A banner that is visible but not yet laid out adds 0.
     */
    fun getBottomNavHeight(): Int {
        val navHeight = resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
        val bannerHeight = if (binding.bannerLayout.root.visibility == View.VISIBLE) {
            binding.bannerLayout.root.height
        } else {
            0
        }
        return navHeight + bannerHeight
    }

    fun restoreState(bundle: Bundle) {
        // Hands the bundle to the presenter's saveNavigationState; nothing is read back here.
        presenter.saveNavigationState(bundle)
    }

    override fun selectMenuItem(menuItemId: Int) {
        // Posted so the selection, and the listener it fires, runs after the current callback.
        binding.root.post {
            selectTab(menuItemId)
        }
    }

    override fun alertCollectAlready() {
        closeLoginScreen()
    }

    fun search(
        keyword: String,
        searchType: SearchType,
        channel: String,
        userId: Long,
        searchSource: String,
        userName: String
    ) {
        // Passes all search parameters straight to the presenter.
        presenter.openSearch(keyword, searchType, channel, userId, searchSource, userName)
    }

    private fun launchCreateCoordinateScreen(imageUri: Uri) {
        // requestResult is true, so the current fragment receives the result under code 9110.
        startActivityForRequest(
            EditCoordinateActivity.createLaunchIntent(
                this,
                true,
                imageUri,
                null,
            ),
            true,
            requestCode = 9110
        )
    }

    private fun openGalleryPicker() {
        // Does nothing when no picker has been created yet.
        viewModel.imagePicker?.setImageSource(CameraGalleryImagePicker.PickSource.GALLERY)
    }

    /**
     * Reads visibility before hiding, so it returns whether the popup was open. hide runs even
     * when the popup is already closed.
     */
    fun dismissPopupIfShowing(): Boolean {
        val isPlusMenuShowing = plusMenu?.isShowing == true
        plusMenu?.hide()
        return isPlusMenuShowing
    }
}
