/*
 * Shows the notification screen as Compose content inside a Fragment and turns the events of its
 * view model into dialogs and activity launches. The view model is built once, from the fragment
 * arguments and the activity-scoped MainNaviViewModel. Each LiveData event is routed by
 * observeViewModel to a handler, and most handlers start an activity through activityLauncher.
 * When that activity returns, the view model is refreshed with the activity's current sortOrder.
 * The fragment also keeps notificationsVisible, notificationsType and progressVisible in the
 * shared view model current, so the activity can follow its visibility, last tab and loading
 * state.
 */
package com.valvilio.room.notification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.RoomApp
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.misc.rate.RateAppView
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.MyRoomActivity
import javax.inject.Inject
import unnamed.ColorPalette
import unnamed.NotificationDateDialogBinding
import unnamed.NotificationIcons
import unnamed.NotificationScreen
import unnamed.NotificationsViewModel
import unnamed.NotificationRepository
import unnamed.RoomTheme
import unnamed.ResourceProvider
import unnamed.ScreenNavigator
import unnamed.RoomRatTracker
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.UnblockDialogBuilder

/**
 * Acts as the NotificationNavigationListener for navigationHelper.handleNotificationLink, so links
 * handled there call back into launchWebView, launchActivity or launchRewardDashboard.
 */
class NotificationsFragment : Fragment(), NavigationHelper.NotificationNavigationListener {

    companion object {
        const val INITIAL_CONTENT_TYPE_KEY = "initialContentType"

        /**
         * Stores the requested tab as a Parcelable under INITIAL_CONTENT_TYPE_KEY, and
         * resolveInitialContentType reads it back; callers that pass nothing get ROOM_NEWS.
         */
        fun newInstance(
            initialContentType: NotificationsContentType = NotificationsContentType.ROOM_NEWS
        ): NotificationsFragment {
            return NotificationsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INITIAL_CONTENT_TYPE_KEY, initialContentType)
                }
            }
        }
    }

    /**
     * Kept so dismissDialogs can close it and showRateAppDialog can hold off while it is on
     * screen; each showCreatedDateDialog call replaces it.
     */
    private var createdDateDialog: AlertDialog? = null

    private var rateAppDialog: AlertDialog? = null

    /**
     * These fields are filled by RoomApp.netComponent.inject in the init block at construction, so
     * they are set before the view model factory below first runs.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    internal lateinit var pitariManager: ScreenNavigator

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var notificationsRepository: NotificationRepository

    @Inject
    internal lateinit var androidResource: ResourceProvider

    private val contentViewModel: MainNaviViewModel by activityViewModels()

    /**
     * The factory runs only when no NotificationsViewModel exists yet for this fragment. The
     * starting tab and the sortOrder snapshot it passes are therefore read once, not on every view
     * creation.
     */
    private val notificationsViewModel: NotificationsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NotificationsViewModel(
                    currentTab = resolveInitialContentType(),
                    currentAppUser = contentViewModel.sortOrder,
                    pitariManager = pitariManager,
                    ratTracker = roomRatTracker,
                    sharedPreferenceRepository = sharedPreferenceRepository,
                    notificationRepository = notificationsRepository
                ) as T
            }
        }
    }

    /**
     * Lazy, so openNewRoom() is checked once, on first composition, and the choice holds for the
     * fragment's lifetime. A null result makes the TopAppBar fall back to
     * NotificationIcons.defaultNavigationIcon.
     */
    private val backNavigationArrow: (@Composable () -> Unit)? by lazy {
        if (!contentViewModel.openNewRoom()) {
            {
                IconButton(
                    onClick = { activity?.onBackPressed() }
                ) { NotificationIcons.backArrow() }
            }
        } else {
            null
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created.
     * The result code is ignored, and coming back from the affiliate screen only asks whether to
     * show the rating prompt.
     */
    private val affiliateLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { notificationsViewModel.showRatingPromptIfNeeded() }

    /**
     * Every activity started through this launcher reloads the view model with the current
     * sortOrder on return, whatever the result code.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { notificationsViewModel.onUserChanged(contentViewModel.sortOrder) }

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Only results from plain startActivityForResult calls arrive here, not those from the
     * launchers above; a refresh happens only for request codes that
     * contentViewModel.isTrackedRequest accepts.
     */
    @Deprecated("Deprecated usage caused by ImagePickerImpl startingActivityForResult")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (contentViewModel.isTrackedRequest(requestCode)) {
            notificationsViewModel.onUserChanged(contentViewModel.sortOrder)
        }
    }

    // The top bar and the test tags as resource ids are still experimental in this Compose.
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so a new view
            // after going back gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val insetLiveData = androidResource.getIntLiveData()
                // Starts from the LiveData's current value so the first frame already has the
                // inset; a missing value counts as 0.
                val topInset = remember { mutableStateOf(insetLiveData.value ?: 0) }
                // The observer is bound to viewLifecycleOwner and removed in onDispose, so
                // re-keying or leaving the composition never leaves a second observer writing to
                // topInset.
                DisposableEffect(insetLiveData) {
                    val observer = Observer<Int?> { topInset.value = it ?: 0 }
                    insetLiveData.observe(viewLifecycleOwner, observer)
                    onDispose { insetLiveData.removeObserver(observer) }
                }
                RoomTheme {
                    Surface(color = ColorPalette.color2) {
                        Scaffold(
                            modifier = Modifier
                                .statusBarsPadding()
                                .semantics { testTagsAsResourceId = true },
                            topBar = {
                                TopAppBar(
                                    title = { NotificationIcons.title() },
                                    navigationIcon = backNavigationArrow ?: {
                                        NotificationIcons.defaultNavigationIcon()
                                    },
                                    windowInsets = WindowInsets(
                                        top = with(LocalDensity.current) {
                                            // The inset arrives in pixels and is converted with
                                            // the current density, e.g. 48 px at density 2.0
                                            // becomes 24.dp.
                                            topInset.value.toDp()
                                        }
                                    ),
                                    colors = TopAppBarColors(
                                        containerColor = ColorPalette.color2,
                                        scrolledContainerColor = ColorPalette.color1,
                                        navigationIconContentColor = ColorPalette.color1,
                                        titleContentColor = ColorPalette.color15,
                                        actionIconContentColor = ColorPalette.color1
                                    )
                                )
                            }
                        ) { paddingValues ->
                            Surface(modifier = Modifier.padding(paddingValues)) {
                                // The Scaffold's paddingValues keep the list below the top bar.
                                NotificationScreen(notificationsViewModel)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads only when the activity's sortOrder no longer equals the one the view model
        // holds, e.g. after the user changed while this fragment was paused.
        if (hasContentChanged()) {
            notificationsViewModel.onUserChanged(contentViewModel.sortOrder)
        }

        contentViewModel.notificationsVisible.value = true
    }

    override fun onPause() {
        super.onPause()

        // Saving the tab here lets resolveInitialContentType restore it for a later instance
        // created without an argument.
        contentViewModel.notificationsType = notificationsViewModel.currentTab
        contentViewModel.notificationsVisible.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they go away with each view and are added again for
        // the next one without doubling up.
        observeViewModel()
    }

    /**
     * Reward dashboard requests from navigationHelper are ignored on this screen.
     */
    override fun launchRewardDashboard() = Unit

    override fun launchWebView(intent: Intent) = activityLauncher.launch(intent)

    override fun launchActivity(intent: Intent) = activityLauncher.launch(intent)

    private fun observeViewModel() {
        notificationsViewModel.scrollUp.observe(viewLifecycleOwner, ::updateLoading)
        notificationsViewModel.affiliatePopupText.observe(viewLifecycleOwner, ::showCreatedDate)
        notificationsViewModel.ratingPromptEvent.observe(viewLifecycleOwner, ::showRateApp)
        notificationsViewModel.openUrlEvent.observe(viewLifecycleOwner, ::openNavigationPage)
        notificationsViewModel.userNavigation.observe(viewLifecycleOwner, ::openMyRoom)
        notificationsViewModel.coordinateNavigation.observe(viewLifecycleOwner, ::openCoordinateDetail)
        notificationsViewModel.collectionNavigation.observe(viewLifecycleOwner, ::openCollectionDetail)
        notificationsViewModel.collectNavigation.observe(viewLifecycleOwner, ::openCollectDetail)
        notificationsViewModel.rankUrlEvent.observe(viewLifecycleOwner, ::openUserRank)
        notificationsViewModel.dateHeader.observe(viewLifecycleOwner, ::openAffiliate)
    }

    /**
     * Uses the model's equals; a different instance with equal contents does not count as a
     * change.
     */
    private fun hasContentChanged(): Boolean {
        val sortOrder = contentViewModel.sortOrder
        val notificationsSortOrder = notificationsViewModel.currentAppUser
        return sortOrder != notificationsSortOrder
    }

    // region Dialog

    private fun showCreatedDate(dateCreated: String) = showCreatedDateDialog(dateCreated)

    /**
     * The dialog cannot be cancelled, so only the affiliate button or the close button closes it.
     */
    private fun showCreatedDateDialog(dateCreated: String) {
        val binding = NotificationDateDialogBinding.inflate(LayoutInflater.from(context))
        createdDateDialog = UnblockDialogBuilder(requireContext()).setView(binding.root).create()

        binding.affiliateButton.setOnClickListener { v -> onCreatedDateAffiliateClick(dateCreated, v) }
        binding.closeButton.setOnClickListener { v -> onCreatedDateDismissClick(v) }

        createdDateDialog?.run {
            setCancelable(false)
            show()
        }
    }

    /**
     * Dialogs are closed before launching; on return, affiliateLauncher's callback asks for the
     * rating prompt.
     */
    private fun onCreatedDateAffiliateClick(dateCreated: String, v: View) {
        dismissDialogs()
        affiliateLauncher.launch(AffiliateActivity.newIntent(activity, dateCreated))
    }

    /**
     * Closing without the affiliate screen also leads to the rating check, so both buttons end in
     * showRatingPromptIfNeeded.
     */
    private fun onCreatedDateDismissClick(v: View) {
        dismissDialogs()
        notificationsViewModel.showRatingPromptIfNeeded()
    }

    /**
     * The safe call gives null for a dialog never created, and comparing with true treats that as
     * not showing.
     */
    private fun dismissDialogs() {
        val isDateShowing = createdDateDialog?.isShowing
        if (isDateShowing == true) {
            createdDateDialog?.dismiss()
        }

        val isRateAppShowing = rateAppDialog?.isShowing
        if (isRateAppShowing == true) {
            rateAppDialog?.dismiss()
        }
    }

    // The event value is ignored; every event shows the dialog.
    private fun showRateApp(show: Boolean) = showRateAppDialog()

    private fun showRateAppDialog() {
        val isShowing = createdDateDialog?.isShowing
        // The prompt is not stacked on the created-date dialog; both of that dialog's buttons
        // request the rating prompt again once it closes.
        if (isShowing == true) return

        val rateAppView = RateAppView(requireContext())

        // Dismissing from inside the view closes whichever of the two dialogs is showing.
        rateAppView.dismissListener = object : RateAppView.OnRateAppDismissListener {
            override fun onRateAppDismiss() = dismissDialogs()
        }

        rateAppDialog = UnblockDialogBuilder(requireContext()).setView(rateAppView).create()

        rateAppDialog?.run {
            setCancelable(false)
            show()

            // The prompt is marked as shown and tracked only after show() has run, not when it is
            // skipped above.
            notificationsViewModel.markRatingPromptShown()
            roomRatTracker.trackPageView(rateAppView.getSsc(), rateAppView.getPgn())
        }
    }

    // endregion

    // region Navigation

    private fun openUserRank(url: String) {
        // The URL is opened in the in-app web view, so returning from it refreshes the view model
        // like the other launches.
        activityLauncher.launch(WebViewLauncher(requireContext(), url).intent)
    }

    private fun openCollectDetail(collect: CollectModel) {
        // A collect without an id opens nothing. isOwn is true only when the collect has a user
        // whose id equals sortOrder.id, and a missing user gives false.
        val id = collect.id ?: return
        val isOwn = collect.user?.let { it.id == contentViewModel.sortOrder.id } ?: false
        activityLauncher.launch(
            CollectDetailActivity.createIntent(
                requireContext(),
                id.toLong(),
                collect.name,
                isOwn
            )
        )
    }

    private fun openCoordinateDetail(coordinate: CoordinateModel) {
        activityLauncher.launch(
            CoordinateDetailActivity.createLaunchIntent(
                requireContext(),
                coordinate.uuid
            )
        )
    }

    /**
     * As with collects, a collection without an id is skipped, and the id is widened to Long for
     * the intent.
     */
    private fun openCollectionDetail(collection: CollectionModel) {
        val id = collection.id ?: return
        activityLauncher.launch(
            CollectionDetailActivity.createLaunchIntent(
                requireContext(),
                id.toLong(),
                collection.name
            )
        )
    }

    private fun openAffiliate(link: String) {
        activityLauncher.launch(AffiliateActivity.newIntent(requireContext(), link))
    }

    /**
     * first is the URL and second the text, and this fragment is passed as the listener that
     * receives any resulting launch.
     */
    private fun openNavigationPage(navigation: Pair<String, String>) {
        val url = navigation.first
        val text = navigation.second
        navigationHelper.handleNotificationLink(requireContext(), url, roomRatTracker, text, this)
    }

    private fun openMyRoom(userModel: UserModel) {
        activityLauncher.launch(MyRoomActivity.createIntent(requireContext(), userModel))
    }

    // endregion

    // region Utilities

    private fun updateLoading(status: Boolean) {
        // Writes to the activity-scoped flag, so the activity's loading indicator follows this
        // screen's scrollUp events.
        contentViewModel.progressVisible.value = status
    }

    /**
     * From API 33 the typed getParcelable overload is used, and below that the deprecated untyped
     * one. Missing arguments or a missing key fall back to the tab saved in onPause.
     */
    private fun resolveInitialContentType(): NotificationsContentType {
        val extraContentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(INITIAL_CONTENT_TYPE_KEY, NotificationsContentType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(INITIAL_CONTENT_TYPE_KEY)
        }
        return extraContentType ?: contentViewModel.notificationsType
    }

    // endregion

}
